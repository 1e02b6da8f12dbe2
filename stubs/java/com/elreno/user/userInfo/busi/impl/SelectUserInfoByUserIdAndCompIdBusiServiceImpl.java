// Stand-in for the user centre's user lookup within a company: answers from the users of user-centre.json
// with respCode "0000", the user's name and compId; an unknown user id answers respCode "8888".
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
        if (user == null) {
            rsp.setRespCode("8888");
            return rsp;
        }
        rsp.setName(user.getString("name"));
        rsp.setCompId(user.getLong("compId"));
        rsp.setRespCode("0000");
        return rsp;
    }
}
