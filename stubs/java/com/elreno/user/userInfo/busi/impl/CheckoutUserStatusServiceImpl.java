// Stand-in for the user centre's user status check: a user of user-centre.json is valid unless its
// "valid" is false; an unknown user id is not valid.
package com.elreno.user.userInfo.busi.impl;

import com.alibaba.fastjson.JSONObject;
import com.elreno.user.UserCentreData;
import com.elreno.user.userInfo.busi.CheckoutUserStatusService;
import com.elreno.user.userInfo.busi.bo.CheckoutUserStatusReqBO;
import com.elreno.user.userInfo.busi.bo.CheckoutUserStatusRspBO;

public class CheckoutUserStatusServiceImpl implements CheckoutUserStatusService {

    @Override
    public CheckoutUserStatusRspBO checkoutUserStatus(CheckoutUserStatusReqBO reqBO) {
        JSONObject user = UserCentreData.user(reqBO.getUserId());
        CheckoutUserStatusRspBO rsp = new CheckoutUserStatusRspBO();
        rsp.setStatus(user != null && !Boolean.FALSE.equals(user.getBoolean("valid")));
        return rsp;
    }
}
