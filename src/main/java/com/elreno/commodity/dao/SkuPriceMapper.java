/*
 * Handles SKU price rows: a read by SKU, updates by SKU key or by agreement SKU, a selective
 * insert, and a batch read by SKU ID list. @Param exposes each argument under the name the SQL
 * uses.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.SkuPrice;
import java.util.List;
import org.apache.ibatis.annotations.Param;

public interface SkuPriceMapper {

    List<SkuPrice> selectBySkuId(@Param("skuId") Long skuId, @Param("supplierId") Long supplierId);

    int updateBySkuIdKey(SkuPrice record);

    int insertSelective(SkuPrice record);

    int updatePriceByAgrSkuId(SkuPrice record);

    /**
     * 根据SkuId和供货商ID查询协议ID
     */
    List<Long> selectBySkuIdAndsupplierId(@Param("skuId") Long skuId, @Param("supplierId") Long supplierId);

    /**
     * 根据SkuId集合和供货商ID查询商品价格
     */
    List<SkuPrice> selectBySkuIdsAndSupplierId(@Param("skuIds") List<Long> skuIds, @Param("supplierId") Long supplierId);
}
