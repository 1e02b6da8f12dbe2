package com.elreno.commodity.dao;

import com.elreno.commodity.po.SupplierAgreement;
import com.gd.commodity.busi.bo.agreement.UpdateAgrProducerServiceReqBo;
import java.util.Date;
import java.util.List;

public interface SupplierAgreementMapper {

    Long generateSupplierAgrSeq();

    String selectMaxOrderNum(String yearMonth);

    SupplierAgreement selectById(Long agreementId, Long supplierId);

    List<SupplierAgreement> selectByIdAndAgrIds(List<Long> agreementIds, Long supplierId, Byte agrLocation);

    List<SupplierAgreement> qryAgrByProducerIdAndSupplierId(Long supplierId, Long producerId);

    int updateAgrStsById(SupplierAgreement record);

    int updateAgrProducer(UpdateAgrProducerServiceReqBo record, Date updateTime);

    int updateAssignStatusByProducerId(SupplierAgreement record);

    SupplierAgreement selectByIds(Long agreementId, Long supplierId);

    int updateByPrimaryKeySelective(SupplierAgreement record);

    int updateAgrEndDateById(Long agreementId, Long supplierId, Date expDate, Long updateLoginId);

    int updateAgrMajorById(SupplierAgreement record);
}
