/*
 * Handles agreement changes: key generation, insert, a result update by ID, and lookups by
 * agreement or by change ID plus supplier ID.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.AgreementChange;
import java.util.List;

public interface AgreementChangeMapper {

    Long generateAgrChangeSeq();

    /** 协议未完成（保存或审批中）的变更 */
    List<AgreementChange> selectByAgreementIdAndState(Long agreementId);

    int insert(AgreementChange record);

    int updateAgrChgResultById(AgreementChange record);


    AgreementChange selectByPrimaryKey(Long changeId, Long supplierId);
}
