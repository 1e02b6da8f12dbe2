/*
 * Reads the add-price change rows that belong to one change ID.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.AgreementAddPriceChange;

import java.util.List;

/**
 * 协议加价项变更表Mapper
 */
public interface AgreementAddPriceChangeMapper {

    List<AgreementAddPriceChange> selectByChangeId(Long changeId);
}
