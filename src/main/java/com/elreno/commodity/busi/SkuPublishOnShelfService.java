/*
 * Takes the operator, an agreement ID and a list of SkuPublishOnShelfVO entries, and returns a
 * SkuPublishOnShelfRspBO.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.SkuPublishOnShelfReqBO;
import com.elreno.commodity.busi.bo.SkuPublishOnShelfRspBO;

/**
 * 商品发布上架业务服务
 */
public interface SkuPublishOnShelfService {

    SkuPublishOnShelfRspBO skuPublishOnShelf(SkuPublishOnShelfReqBO skuPublishOnShelfReqBO);
}
