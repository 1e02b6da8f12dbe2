package com.elreno.commodity.dao;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SkuPicMapper {

    Long generateSkuPicSeq();

    /**
     * 查询已维护图片的商品ID
     */
    List<Long> selectSkuIdsWithPic(@Param("supplierId") Long supplierId, @Param("skuIds") List<Long> skuIds);
}
