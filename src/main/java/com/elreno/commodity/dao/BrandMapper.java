package com.elreno.commodity.dao;

public interface BrandMapper {

    Long generateBrandSeq();
}
