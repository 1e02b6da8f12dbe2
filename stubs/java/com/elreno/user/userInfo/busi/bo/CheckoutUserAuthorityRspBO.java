// Stand-in for the user centre's answer of the role check: status true if the user has the role.
package com.elreno.user.userInfo.busi.bo;

import lombok.Data;

@Data
public class CheckoutUserAuthorityRspBO {

    private boolean status;
}
