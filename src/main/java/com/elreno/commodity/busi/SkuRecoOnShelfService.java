/*
 * Returns a response whose only field is an isSuccess flag.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.SkuRecoOnShelfReqBO;
import com.elreno.commodity.busi.bo.SkuRecoOnShelfRspBO;

/**
 * 电子超市商品恢复上架业务服务
 */
public interface SkuRecoOnShelfService {

    SkuRecoOnShelfRspBO skuRecoOnShelf(SkuRecoOnShelfReqBO skuRecoOnShelfReqBO);
}
