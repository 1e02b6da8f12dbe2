/*
 * Reads the catalog-to-type link rows for one catalog ID.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.CatalogCommodityType;

import java.util.List;

/**
 * 导购目录与商品类型关联
 */
public interface CatalogCommodityTypeMapper {

    List<CatalogCommodityType> selectByCatalogId(Long catalogId);
}
