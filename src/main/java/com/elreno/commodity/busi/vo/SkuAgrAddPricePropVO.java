/*
 * One agreement add-price item, with its ID, code, name and display name.
 */
package com.elreno.commodity.busi.vo;

import lombok.Data;

@Data
public class SkuAgrAddPricePropVO {

    private Long addPriceDefId;

    private String addPriceDefCode;

    private String addPriceDefName;

    private String addPriceDefShowName;
}
