/*
 * Declares one check that takes a supplier and a SKU id list and reports a single picExit answer
 * for the whole list.
 */
package com.quanovio.commodity.busi.distribute.extend;

import com.quanovio.commodity.busi.distribute.extend.bo.SkuPublishOnShelfExtReqBO;
import com.quanovio.commodity.busi.distribute.extend.bo.SkuPublishOnShelfExtRspBO;

/**
 * 商品发布上架扩展服务：校验商品图片是否已维护
 */
public interface SkuPublishOnShelfExtService {

    SkuPublishOnShelfExtRspBO skuPublishOnShelfExt(SkuPublishOnShelfExtReqBO skuPublishOnShelfExtReqBO);
}
