/*
 * Reads guide catalogs: a paged list driven by a catalog request BO, and three batch lookups by
 * commodity type ID list that return untyped column maps.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.busi.bo.catalog.BusiQryCommodityCatalogReqBO;
import com.elreno.commodity.po.CommodityGuideCatalogPO;
import com.quanovio.plugin.db.Page;
import java.util.List;
import java.util.Map;

public interface CommodityGuideCatalogMapper {

    List<CommodityGuideCatalogPO> getListbyBusiCatReqBO(BusiQryCommodityCatalogReqBO busiQryCommodityCatalogReqBO, Page<Map<String, Object>> page);

    /**
     * The map keys come from the SQL column aliases, so callers must read values by those names.
     */
    List<Map<String, Object>> selectCatalogNameByTypeIds(List<Long> commodityTypeIds);

    /**
     * 商品类型的一、二、三级导购目录名称（commodityTypeId, firstCatalogName, secondCatalogName, thirdCatalogName）
     */
    List<Map<String, Object>> selectCatalogNameBatByTypeIdAndLocation(List<Long> commodityTypeIds);

    List<Map<String, Object>> selectCatalogNameBatByTypeId(List<Long> commodityTypeIds);
}
