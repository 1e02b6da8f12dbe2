package com.elreno.commodity.dao;

import com.elreno.commodity.po.PriceChange;

import java.util.List;

/**
 * 供货协议价格变更表Mapper
 */
public interface PriceChangeMapper {

    List<PriceChange> selectByChgId(Long changeId, Long supplierId);
}
