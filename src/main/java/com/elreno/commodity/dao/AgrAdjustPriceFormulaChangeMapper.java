package com.elreno.commodity.dao;

import com.elreno.commodity.po.AgrAdjustPriceFormulaChange;

public interface AgrAdjustPriceFormulaChangeMapper {

    int insertSelective(AgrAdjustPriceFormulaChange record);
}
