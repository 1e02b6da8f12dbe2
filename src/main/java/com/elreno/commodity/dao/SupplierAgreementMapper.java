package com.elreno.commodity.dao;

import com.elreno.commodity.po.SupplierAgreement;

import java.util.Date;

public interface SupplierAgreementMapper {

    Long generateSupplierAgrSeq();

    String selectMaxOrderNum(String yearMonth);

    SupplierAgreement selectById(Long agreementId, Long supplierId);

    SupplierAgreement selectByIds(Long agreementId, Long supplierId);

    int updateByPrimaryKeySelective(SupplierAgreement record);

    int updateAgrStsById(SupplierAgreement record);

    int updateAgrEndDateById(Long agreementId, Long supplierId, Date expDate, Long updateLoginId);

    int updateAgrMajorById(SupplierAgreement record);
}
