/*
 * Generates brand keys and looks up a brand by its name.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.Brand;

public interface BrandMapper {

    Long generateBrandSeq();

    Brand selectByName(String brandName);
}
