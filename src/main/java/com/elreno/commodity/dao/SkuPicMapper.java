/*
 * Declares data access for SKU pictures: single and batch id generation, a batch insert, a logical
 * delete and a lookup of which SKU ids have pictures. The last two are scoped by supplierId plus a
 * SKU id list and bound by @Param name, and SkuPublishOnShelfExtServiceImpl relies on
 * selectSkuIdsWithPic.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.SkuPic;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SkuPicMapper {

    Long generateSkuPicSeq();

    List<Long> generateSkuPicSeqBatch(Integer count);

    int insertSkuPicBatch(List<SkuPic> skuPicList);

    /**
     * 逻辑删除商品的已有图片
     */
    int deleteBySkuIds(@Param("supplierId") Long supplierId, @Param("skuIds") List<Long> skuIds);

    /**
     * 查询已维护图片的商品ID
     */
    List<Long> selectSkuIdsWithPic(@Param("supplierId") Long supplierId, @Param("skuIds") List<Long> skuIds);
}
