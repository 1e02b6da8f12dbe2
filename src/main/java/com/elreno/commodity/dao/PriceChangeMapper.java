/*
 * Handles price change rows: a list insert, and a read by change ID plus supplier.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.PriceChange;
import java.util.List;

public interface PriceChangeMapper {

    int insertByList(List<PriceChange> list);


    List<PriceChange> selectByChgId(Long changeId, Long supplierId);
}
