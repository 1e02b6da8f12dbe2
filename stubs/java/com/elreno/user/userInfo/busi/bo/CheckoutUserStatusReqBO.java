// Stand-in for the user centre's request of the user status check.
package com.elreno.user.userInfo.busi.bo;

import lombok.Data;

@Data
public class CheckoutUserStatusReqBO {

    private Long userId;
}
