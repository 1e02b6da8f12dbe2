package com.elreno.commodity.dao;

import com.elreno.commodity.po.AgrAdjustPriceFormula;

public interface AgrAdjustPriceFormulaMapper {

    int insertSelective(AgrAdjustPriceFormula record);
}
