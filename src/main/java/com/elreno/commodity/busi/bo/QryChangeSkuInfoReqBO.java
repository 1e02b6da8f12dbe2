/*
 * Filters a SKU change query by name, brand and a Byte location code.
 */
package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class QryChangeSkuInfoReqBO {

    private String skuName;

    private String brandName;

    private Byte skuLocation;
}
