/*
 * Declares one update-style call, updateSkuInfoChange, that takes a SkuInfoChangeReqBO and returns
 * a SkuInfoChangeRspBO.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.supply.SkuInfoChangeReqBO;
import com.elreno.commodity.busi.bo.supply.SkuInfoChangeRspBO;

/**
 * 编辑上下架商品信息审批业务服务
 */
public interface SkuInfoChangeService {

    SkuInfoChangeRspBO updateSkuInfoChange(SkuInfoChangeReqBO skuInfoChangeReqBO);
}
