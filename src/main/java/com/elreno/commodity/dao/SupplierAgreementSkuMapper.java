/*
 * Reads and writes SupplierAgreementSku rows; a single row is addressed by agreementSkuId together
 * with supplierId, and the @Param names are how the mapped statements refer to those arguments.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.SupplierAgreementSku;
import org.apache.ibatis.annotations.Param;

public interface SupplierAgreementSkuMapper {

    Long generateSupplierAgreementSkuSeq();

    int insert(SupplierAgreementSku record);

    int updateAgrDetailsById(SupplierAgreementSku record);

    int updateAgrIsDeleteById(Long agreementSkuId, Long supplierId);


    SupplierAgreementSku selectById(@Param("agreementSkuId") Long agreementSkuId, @Param("supplierId") Long supplierId);

    /**
     * 协议在该位置的上架、下架商品数
     */
    int selectONAndOffSkuNumByAgreementId(@Param("agreementId") Long agreementId, @Param("supplierId") Long supplierId, @Param("skuLocation") Byte skuLocation);
}
