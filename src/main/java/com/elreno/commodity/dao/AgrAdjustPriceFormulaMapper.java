/*
 * Writes agreement price formulas singly or in batch, and deletes or updates them by agreement SKU
 * or by agreement, each scoped by supplier ID.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.AgrAdjustPriceFormula;
import java.util.List;

public interface AgrAdjustPriceFormulaMapper {

    int insertSelective(AgrAdjustPriceFormula record);


    int insertAgrAdjustPriceFormulaBatch(List<AgrAdjustPriceFormula> records);

    int deleteByAgrSkuId(Long agreementSkuId, Long supplierId);

    int updateByAgrId(Long agreementId, Long supplierId);
}
