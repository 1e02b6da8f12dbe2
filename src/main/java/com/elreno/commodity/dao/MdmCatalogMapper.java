package com.elreno.commodity.dao;

import java.util.List;

import com.elreno.commodity.po.MdmCatalogPO;

public interface MdmCatalogMapper {

    MdmCatalogPO selectByCatalogIdAndLevel(Long catalogId, int catalogLevel);

    List<MdmCatalogPO> getCheckByParentCatalogId(Long parentCatalogId);
}
