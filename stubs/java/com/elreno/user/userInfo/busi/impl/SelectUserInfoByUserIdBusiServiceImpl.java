// Stand-in for the user centre's user lookup: answers from the users of user-centre.json with
// respCode "0000" and the user's fields; an unknown user id answers respCode "8888".
package com.elreno.user.userInfo.busi.impl;

import com.alibaba.fastjson.JSONObject;
import com.elreno.user.UserCentreData;
import com.elreno.user.userInfo.busi.SelectUserInfoByUserIdBusiService;
import com.elreno.user.userInfo.busi.bo.SelectUserInfoByUserIdReqBO;
import com.elreno.user.userInfo.busi.bo.SelectUserInfoByUserIdRspBO;

public class SelectUserInfoByUserIdBusiServiceImpl implements SelectUserInfoByUserIdBusiService {

    @Override
    public SelectUserInfoByUserIdRspBO selectUserInfoByUserId(SelectUserInfoByUserIdReqBO reqBO) {
        JSONObject user = UserCentreData.user(reqBO.getUserId());
        if (user == null) {
            SelectUserInfoByUserIdRspBO rsp = new SelectUserInfoByUserIdRspBO();
            rsp.setRespCode("8888");
            return rsp;
        }
        SelectUserInfoByUserIdRspBO rsp = user.toJavaObject(SelectUserInfoByUserIdRspBO.class);
        rsp.setRespCode("0000");
        return rsp;
    }
}
