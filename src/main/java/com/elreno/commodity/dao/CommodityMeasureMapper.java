/*
 * Looks up one measure unit by its name.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.CommodityMeasure;

public interface CommodityMeasureMapper {

    CommodityMeasure selectByName(String measureName);
}
