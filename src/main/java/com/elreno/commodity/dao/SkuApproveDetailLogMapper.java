/*
 * Writes SKU approval detail logs in batch and checks a SKU ID list against them.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.SkuApproveDetailLog;
import java.util.List;

public interface SkuApproveDetailLogMapper {

    int insertBatch(List<SkuApproveDetailLog> records);


    /**
     * 给定商品中有审批明细的商品ID
     */
    List<Long> selectSkuApproveDetailLogBatBySkuId(List<Long> skuIds);
}
