package com.elreno.commodity.dao;

public interface StationMsgLogMapper {

    Long generateStationMsgLogSeq();
}
