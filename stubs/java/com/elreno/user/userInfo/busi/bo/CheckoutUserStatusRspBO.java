// Stand-in for the user centre's answer of the user status check: status true for a valid (active) user.
package com.elreno.user.userInfo.busi.bo;

import lombok.Data;

@Data
public class CheckoutUserStatusRspBO {

    private boolean status;
}
