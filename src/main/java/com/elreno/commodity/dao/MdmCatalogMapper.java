/*
 * Reads catalogs by ID with level, by ID alone, or as a list by parent catalog ID.
 */
package com.elreno.commodity.dao;

import java.util.List;

import com.elreno.commodity.po.MdmCatalogPO;

public interface MdmCatalogMapper {

    MdmCatalogPO selectByCatalogIdAndLevel(Long catalogId, int catalogLevel);

    MdmCatalogPO getCheckByCatalogId(Long catalogId);

    List<MdmCatalogPO> getCheckByParentCatalogId(Long parentCatalogId);
}
