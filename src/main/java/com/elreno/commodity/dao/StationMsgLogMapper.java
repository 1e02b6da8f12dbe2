/*
 * Returns a Long through generateStationMsgLogSeq and inserts single StationMsgLog records.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.StationMsgLog;

public interface StationMsgLogMapper {

    Long generateStationMsgLogSeq();

    int insert(StationMsgLog record);
}
