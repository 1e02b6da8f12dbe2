package com.elreno.commodity.dao;

import com.elreno.commodity.po.SkuApproveDetailLog;

import java.util.List;

public interface SkuApproveDetailLogMapper {

    int insertBatch(List<SkuApproveDetailLog> records);
}
