// Stand-in for the user centre's role check of a user (see impl/CheckoutUserAuthorityServiceImpl).
package com.elreno.user.userInfo.busi;

import com.elreno.user.userInfo.busi.bo.CheckoutUserAuthorityReqBO;
import com.elreno.user.userInfo.busi.bo.CheckoutUserAuthorityRspBO;

public interface CheckoutUserAuthorityService {

    CheckoutUserAuthorityRspBO checkoutUserAuthority(CheckoutUserAuthorityReqBO reqBO);
}
