// Stand-in for the user centre's organisation lookup (see impl/SelectOrganisationByAutoIdBusiServiceImpl).
package com.elreno.user.userInfo.busi;

import com.elreno.user.userInfo.busi.bo.SelectOrganisationByAutoIdReqBO;
import com.elreno.user.userInfo.busi.bo.SelectOrganisationByAutoIdRspBO;

public interface SelectOrganisationByAutoIdBusiService {

    SelectOrganisationByAutoIdRspBO selectOrganisationByAutoId(SelectOrganisationByAutoIdReqBO reqBO);
}
