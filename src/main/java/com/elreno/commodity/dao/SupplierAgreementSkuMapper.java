package com.elreno.commodity.dao;

import com.elreno.commodity.po.SupplierAgreementSku;

import org.apache.ibatis.annotations.Param;

/**
 * 协议商品
 */
public interface SupplierAgreementSkuMapper {

    SupplierAgreementSku selectById(@Param("agreementSkuId") Long agreementSkuId, @Param("supplierId") Long supplierId);

    /**
     * 协议在该位置的上架、下架商品数
     */
    int selectONAndOffSkuNumByAgreementId(@Param("agreementId") Long agreementId, @Param("supplierId") Long supplierId, @Param("skuLocation") Byte skuLocation);
}
