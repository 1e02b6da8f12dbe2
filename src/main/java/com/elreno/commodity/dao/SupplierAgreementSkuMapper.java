package com.elreno.commodity.dao;

import com.elreno.commodity.po.SupplierAgreementSku;

/**
 * 协议单品表Mapper
 */
public interface SupplierAgreementSkuMapper {

    Long generateSupplierAgreementSkuSeq();

    int insert(SupplierAgreementSku record);

    int updateAgrDetailsById(SupplierAgreementSku record);

    int updateAgrIsDeleteById(Long agreementSkuId, Long supplierId);
}
