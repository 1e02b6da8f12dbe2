// Stand-in for the user centre's organisation lookup: answers from the organisations of user-centre.json;
// an unknown id answers without a service phone.
package com.elreno.user.userInfo.busi.impl;

import com.alibaba.fastjson.JSONObject;
import com.elreno.user.UserCentreData;
import com.elreno.user.userInfo.busi.SelectOrganisationByAutoIdBusiService;
import com.elreno.user.userInfo.busi.bo.SelectOrganisationByAutoIdReqBO;
import com.elreno.user.userInfo.busi.bo.SelectOrganisationByAutoIdRspBO;

public class SelectOrganisationByAutoIdBusiServiceImpl implements SelectOrganisationByAutoIdBusiService {

    @Override
    public SelectOrganisationByAutoIdRspBO selectOrganisationByAutoId(SelectOrganisationByAutoIdReqBO reqBO) {
        JSONObject organisation = UserCentreData.organisation(reqBO.getAutoId());
        return organisation == null ? new SelectOrganisationByAutoIdRspBO()
                : organisation.toJavaObject(SelectOrganisationByAutoIdRspBO.class);
    }
}
