/*
 * Reads the value change rows for one add-price item ID.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.AgreementAddPriceValueChange;

import java.util.List;

/**
 * 协议加价项值变更表Mapper
 */
public interface AgreementAddPriceValueChangeMapper {

    List<AgreementAddPriceValueChange> selectByPriceDefId(Long addPriceDefId);
}
