/*
 * Deletes attachments listed by id for one supplier and inserts SupplierAgreementAttach records in
 * a batch; both calls return an int.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.SupplierAgreementAttach;

import java.util.List;

/**
 * 供应商协议附件表Mapper
 */
public interface SupplierAgreementAttachMapper {

    int deleteAgrAttachBatch(List<Long> attachmentIds, Long supplierId);

    int insertAgrAttachBatch(List<SupplierAgreementAttach> records);
}
