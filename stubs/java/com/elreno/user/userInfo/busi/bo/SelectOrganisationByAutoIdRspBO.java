// Stand-in for the user centre's answer of the organisation lookup: the organisation's service phone.
package com.elreno.user.userInfo.busi.bo;

import lombok.Data;

@Data
public class SelectOrganisationByAutoIdRspBO {

    private String csTel;
}
