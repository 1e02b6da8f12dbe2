/*
 * Inserts a list of StationMsgDetailLog records in one insertBatch call, returning an int.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.StationMsgDetailLog;

import java.util.List;

public interface StationMsgDetailLogMapper {

    int insertBatch(List<StationMsgDetailLog> records);
}
