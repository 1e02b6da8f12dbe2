/*
 * Handles SKU information changes: key generation, a selective insert, and a count for one
 * agreement and supplier. @Param gives the two count arguments their SQL names.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.SkuInfoChange;

import org.apache.ibatis.annotations.Param;

public interface SkuInfoChangeMapper {

    Long generateSkuInfoChangeSeq();

    int insertSelective(SkuInfoChange record);

    /**
     * 协议下的商品信息变更数
     */
    Integer selectByAgreementId(@Param("agreementId") Long agreementId, @Param("supplierId") Long supplierId);
}
