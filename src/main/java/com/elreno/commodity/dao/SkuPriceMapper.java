package com.elreno.commodity.dao;

import com.elreno.commodity.po.SkuPrice;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SkuPriceMapper {

    List<SkuPrice> selectBySkuId(@Param("skuId") Long skuId, @Param("supplierId") Long supplierId);

    int updateBySkuIdKey(SkuPrice record);

    int insertSelective(SkuPrice record);

    int updatePriceByAgrSkuId(SkuPrice record);
}
