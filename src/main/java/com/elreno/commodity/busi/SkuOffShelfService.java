/*
 * Declares one operation, skuoffShelf, that maps a SkuOffShelfReqBO to a SkuOffShelfRspBO.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.SkuOffShelfReqBO;
import com.elreno.commodity.busi.bo.SkuOffShelfRspBO;

/**
 * 商品下架业务服务
 */
public interface SkuOffShelfService {

    SkuOffShelfRspBO skuoffShelf(SkuOffShelfReqBO skuOffShelfReqBO);
}
