package com.elreno.commodity.dao;

import java.util.List;
import java.util.Map;

import com.elreno.commodity.busi.bo.catalog.BusiQryCommodityCatalogReqBO;
import com.elreno.commodity.po.CommodityGuideCatalogPO;
import com.quanovio.plugin.db.Page;

public interface CommodityGuideCatalogMapper {

    List<CommodityGuideCatalogPO> getListbyBusiCatReqBO(BusiQryCommodityCatalogReqBO busiQryCommodityCatalogReqBO, Page<Map<String, Object>> page);

    List<Map<String, Object>> selectCatalogNameByTypeIds(List<Long> commodityTypeIds);
}
