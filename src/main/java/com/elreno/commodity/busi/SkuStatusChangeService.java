/*
 * Declares one operation that takes a SkuStatusChangeReqBO from the supply BO package and returns
 * a SkuStatusChangeRspBO.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.supply.SkuStatusChangeReqBO;
import com.elreno.commodity.busi.bo.supply.SkuStatusChangeRspBO;

/**
 * 变更商品状态（完成审批任务）业务服务
 */
public interface SkuStatusChangeService {

    SkuStatusChangeRspBO skuStatusChange(SkuStatusChangeReqBO skuStatusChangeReqBO);
}
