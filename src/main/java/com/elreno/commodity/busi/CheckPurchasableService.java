/*
 * Declares one check that takes a CheckPurchasableReqBO and reports its answer in a
 * CheckPurchasableRspBO.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.CheckPurchasableReqBO;
import com.elreno.commodity.busi.bo.CheckPurchasableRspBO;

/**
 * 商品是否可购买业务服务
 */
public interface CheckPurchasableService {

    CheckPurchasableRspBO checkPurchasable(CheckPurchasableReqBO checkPurchasableReqBO);
}
