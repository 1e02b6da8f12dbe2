// Stand-in for the user centre's user lookup within a company: answers from the users of user-centre.json
// with respCode "0000" and the user's name; an unknown user id answers respCode "8888" and no name.
package com.elreno.user.userInfo.busi.impl;

import com.alibaba.fastjson.JSONObject;
import com.elreno.user.UserCentreData;
import com.elreno.user.userInfo.busi.SelectUserInfoByUserIdAndCompIdBusiService;
import com.elreno.user.userInfo.busi.bo.SelectUserInfoByUserIdAndCompIdReqBO;
import com.elreno.user.userInfo.busi.bo.SelectUserInfoByUserIdAndCompIdRspBO;

public class SelectUserInfoByUserIdAndCompIdBusiServiceImpl implements SelectUserInfoByUserIdAndCompIdBusiService {

    @Override
    public SelectUserInfoByUserIdAndCompIdRspBO selectUserInfoByUserIdAndCompId(SelectUserInfoByUserIdAndCompIdReqBO reqBO) {
        JSONObject user = UserCentreData.user(reqBO.getUserId());
        SelectUserInfoByUserIdAndCompIdRspBO rsp = new SelectUserInfoByUserIdAndCompIdRspBO();
        rsp.setRespCode(user == null ? "8888" : "0000");
        rsp.setName(user == null ? null : user.getString("name"));
        return rsp;
    }
}
