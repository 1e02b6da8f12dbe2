/*
 * Loads one adjust-price formula by its primary key, formulaId.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.AdjustPriceFormula;

public interface AdjustPriceFormulaMapper {

    AdjustPriceFormula selectByPrimaryKey(Long formulaId);
}
