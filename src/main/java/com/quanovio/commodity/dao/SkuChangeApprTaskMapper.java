package com.quanovio.commodity.dao;

import com.quanovio.commodity.busi.bo.SkuApprTaskParamBO;

/**
 * 商品信息变更审批任务
 */
public interface SkuChangeApprTaskMapper {

    /**
     * 按任务ID批量更新审批结果
     */
    int updateByTaskIds(SkuApprTaskParamBO skuApprTaskParamBO);
}
