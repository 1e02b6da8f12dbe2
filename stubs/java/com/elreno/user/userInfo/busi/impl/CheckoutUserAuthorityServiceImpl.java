// Stand-in for the user centre's role check: true if the roleIds of the user in user-centre.json hold
// the role asked about; an unknown user id has no roles.
package com.elreno.user.userInfo.busi.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elreno.user.UserCentreData;
import com.elreno.user.userInfo.busi.CheckoutUserAuthorityService;
import com.elreno.user.userInfo.busi.bo.CheckoutUserAuthorityReqBO;
import com.elreno.user.userInfo.busi.bo.CheckoutUserAuthorityRspBO;

public class CheckoutUserAuthorityServiceImpl implements CheckoutUserAuthorityService {

    @Override
    public CheckoutUserAuthorityRspBO checkoutUserAuthority(CheckoutUserAuthorityReqBO reqBO) {
        JSONObject user = UserCentreData.user(reqBO.getUserId());
        JSONArray roleIds = user == null ? null : user.getJSONArray("roleIds");
        CheckoutUserAuthorityRspBO rsp = new CheckoutUserAuthorityRspBO();
        rsp.setStatus(roleIds != null && roleIds.toJavaList(Long.class).contains(reqBO.getRoleId()));
        return rsp;
    }
}
