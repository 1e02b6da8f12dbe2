package com.elreno.commodity.dao;

import com.elreno.commodity.po.SupplierAgreement;

public interface SupplierAgreementMapper {

    Long generateSupplierAgrSeq();

    String selectMaxOrderNum(String yearMonth);

    SupplierAgreement selectById(Long agreementId, Long supplierId);
}
