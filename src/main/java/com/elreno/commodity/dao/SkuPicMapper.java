package com.elreno.commodity.dao;

import com.elreno.commodity.po.SkuPic;

import java.util.List;

public interface SkuPicMapper {

    Long generateSkuPicSeq();

    List<Long> generateSkuPicSeqBatch(Integer count);

    int insertSkuPicBatch(List<SkuPic> skuPicList);
}
