/*
 * Batch-inserts SKU picture change records.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.SkuPicChange;

import java.util.List;

public interface SkuPicChangeMapper {

    int insertOfBatch(List<SkuPicChange> skuPicChanges);
}
