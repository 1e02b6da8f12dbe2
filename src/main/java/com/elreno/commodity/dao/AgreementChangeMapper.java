package com.elreno.commodity.dao;

import com.elreno.commodity.po.AgreementChange;

/**
 * 供货协议变更表Mapper
 */
public interface AgreementChangeMapper {

    AgreementChange selectByPrimaryKey(Long changeId, Long supplierId);
}
