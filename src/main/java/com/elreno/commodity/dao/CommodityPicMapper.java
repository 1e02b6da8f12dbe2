/*
 * Only generates keys for commodity pictures; it has no reads or writes.
 */
package com.elreno.commodity.dao;

public interface CommodityPicMapper {

    Long generateCommodityPicSeq();
}
