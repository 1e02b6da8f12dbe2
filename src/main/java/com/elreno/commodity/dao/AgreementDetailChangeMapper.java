package com.elreno.commodity.dao;

import com.elreno.commodity.po.AgreementDetailChange;

import java.util.List;

/**
 * 协议明细变更表Mapper
 */
public interface AgreementDetailChangeMapper {

    List<AgreementDetailChange> selectAgreementDetailChangesByChgId(Long changeId, Long supplierId);
}
