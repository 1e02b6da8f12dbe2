package com.elreno.commodity.dao;

public interface SkuInfoChangeMapper {

    Long generateSkuInfoChangeSeq();
}
