/*
 * Inserts formula change records and reads those attached to one detail change ID.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.AgrAdjustPriceFormulaChange;
import java.util.List;

public interface AgrAdjustPriceFormulaChangeMapper {

    int insertSelective(AgrAdjustPriceFormulaChange record);


    List<AgrAdjustPriceFormulaChange> selectByDetailChangeId(Long detailChangeId);
}
