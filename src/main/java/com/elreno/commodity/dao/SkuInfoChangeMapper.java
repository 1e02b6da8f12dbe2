package com.elreno.commodity.dao;

import com.elreno.commodity.po.SkuInfoChange;

public interface SkuInfoChangeMapper {

    Long generateSkuInfoChangeSeq();

    int insertSelective(SkuInfoChange record);
}
