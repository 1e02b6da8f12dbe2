package com.elreno.commodity.dao;

import com.elreno.commodity.po.AgrAdjustPriceFormula;

import java.util.List;

/**
 * 协议调价公式表Mapper
 */
public interface AgrAdjustPriceFormulaMapper {

    int insertAgrAdjustPriceFormulaBatch(List<AgrAdjustPriceFormula> records);

    int deleteByAgrSkuId(Long agreementSkuId, Long supplierId);

    int updateByAgrId(Long agreementId, Long supplierId);
}
