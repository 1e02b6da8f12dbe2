// Stand-in for the user centre's user status check (see impl/CheckoutUserStatusServiceImpl).
package com.elreno.user.userInfo.busi;

import com.elreno.user.userInfo.busi.bo.CheckoutUserStatusReqBO;
import com.elreno.user.userInfo.busi.bo.CheckoutUserStatusRspBO;

public interface CheckoutUserStatusService {

    CheckoutUserStatusRspBO checkoutUserStatus(CheckoutUserStatusReqBO reqBO);
}
