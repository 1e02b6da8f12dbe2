/*
 * Reads formula info rows by formula ID together with an info-type argument.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.AdjustPriceForMulaInfo;

import java.util.List;

public interface AdjustPriceForMulaInfoMapper {

    List<AdjustPriceForMulaInfo> selectByFormulaId(Long formulaId, Byte formulaInfoType);
}
