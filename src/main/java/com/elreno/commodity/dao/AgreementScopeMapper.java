/*
 * Handles scope rows: batch delete and insert, an update by agreement that carries the updating
 * login ID, and an insert keyed by major change ID with the creating login ID.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.AgreementScope;

import java.util.List;

/**
 * 协议适用范围表Mapper
 */
public interface AgreementScopeMapper {

    int deleteAgrScopeBatch(List<Long> scopeIds, Long supplierId);

    int insertAgrScopeBatch(List<AgreementScope> records);

    int updateAgrScopeById(Long updateLoginId, Long agreementId, Long supplierId);

    int insertScopeByScopeChg(Long majorChangeId, Long supplierId, Long createLoginId);
}
