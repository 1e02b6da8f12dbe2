package com.elreno.commodity.dao;

import com.elreno.commodity.po.SupplierAgreement;

public interface SupplierAgreementMapper {

    Long generateSupplierAgrSeq();

    SupplierAgreement selectById(Long agreementId, Long supplierId);
}
