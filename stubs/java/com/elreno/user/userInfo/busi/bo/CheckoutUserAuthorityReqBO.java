// Stand-in for the user centre's request of the role check: the user and the role asked about.
package com.elreno.user.userInfo.busi.bo;

import lombok.Data;

@Data
public class CheckoutUserAuthorityReqBO {

    private Long userId;

    private Long roleId;
}
