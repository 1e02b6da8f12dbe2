/*
 * Reads the major change record for one change ID and supplier.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.AgreementMajorChange;

/**
 * 协议重大变更表Mapper
 */
public interface AgreementMajorChangeMapper {

    AgreementMajorChange selectByChgId(Long changeId, Long supplierId);
}
