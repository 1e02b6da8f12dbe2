/*
 * Declares a batch operation: the request names a supplier, an agreement and a SKU id list, and
 * the response reports total, success and fail counts.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.SkuRecoveryOnShelfReqBO;
import com.elreno.commodity.busi.bo.SkuRecoveryOnShelfRspBO;

/**
 * 商品恢复上架业务服务
 */
public interface SkuRecoveryOnShelfService {

    SkuRecoveryOnShelfRspBO skuRecoveryOnShelf(SkuRecoveryOnShelfReqBO skuRecoveryOnShelfReqBO);
}
