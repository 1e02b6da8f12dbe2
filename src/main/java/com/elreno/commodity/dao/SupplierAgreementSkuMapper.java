package com.elreno.commodity.dao;

import com.elreno.commodity.po.SupplierAgreementSku;

public interface SupplierAgreementSkuMapper {

    Long generateSupplierAgreementSkuSeq();

    int insert(SupplierAgreementSku record);

    int updateAgrDetailsById(SupplierAgreementSku record);

    int updateAgrIsDeleteById(Long agreementSkuId, Long supplierId);
}
