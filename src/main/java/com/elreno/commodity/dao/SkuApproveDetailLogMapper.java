package com.elreno.commodity.dao;

import java.util.List;

/**
 * 商品审批明细日志
 */
public interface SkuApproveDetailLogMapper {

    /**
     * 给定商品中有审批明细的商品ID
     */
    List<Long> selectSkuApproveDetailLogBatBySkuId(List<Long> skuIds);
}
