// Stand-in for the user centre's request of the organisation lookup.
package com.elreno.user.userInfo.busi.bo;

import lombok.Data;

@Data
public class SelectOrganisationByAutoIdReqBO {

    private Long autoId;
}
