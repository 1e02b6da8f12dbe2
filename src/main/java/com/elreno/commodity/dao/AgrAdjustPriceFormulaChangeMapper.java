package com.elreno.commodity.dao;

import com.elreno.commodity.po.AgrAdjustPriceFormulaChange;

import java.util.List;

/**
 * 协议调价公式变更表Mapper
 */
public interface AgrAdjustPriceFormulaChangeMapper {

    List<AgrAdjustPriceFormulaChange> selectByDetailChangeId(Long detailChangeId);
}
