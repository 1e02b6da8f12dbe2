package com.quanovio.commodity.dao;

import com.quanovio.commodity.busi.bo.SkuApprTaskParamBO;

/**
 * 商品恢复上架审批任务
 */
public interface SkuRegainOnShelveApprTaskMapper {

    /**
     * 按任务ID批量更新审批结果
     */
    int updateByTaskIds(SkuApprTaskParamBO skuApprTaskParamBO);
}
