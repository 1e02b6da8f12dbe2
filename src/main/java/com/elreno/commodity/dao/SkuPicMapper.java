package com.elreno.commodity.dao;

import com.elreno.commodity.po.SkuPic;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SkuPicMapper {

    Long generateSkuPicSeq();

    List<Long> generateSkuPicSeqBatch(Integer count);

    int insertSkuPicBatch(List<SkuPic> skuPicList);

    /**
     * 查询已维护图片的商品ID
     */
    List<Long> selectSkuIdsWithPic(@Param("supplierId") Long supplierId, @Param("skuIds") List<Long> skuIds);
}
