package com.elreno.commodity.dao;

public interface SkuPicMapper {

    Long generateSkuPicSeq();
}
