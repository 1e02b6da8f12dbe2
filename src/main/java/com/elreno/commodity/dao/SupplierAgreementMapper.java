package com.elreno.commodity.dao;

public interface SupplierAgreementMapper {

    Long generateSupplierAgrSeq();

    String selectMaxOrderNum(String yearMonth);
}
