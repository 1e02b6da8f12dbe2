/*
 * Holds one SKU's descriptive fields, with the sale price and sale price sum as Long. QryArgSkuVO
 * carries the same fields with BigDecimal prices.
 */
package com.elreno.commodity.busi.vo;

import lombok.Data;

@Data
public class QryArgSkuBySkuIdVO {

    private Long skuId;

    private String skuName;

    private String brandName;

    private String materialId;

    private String model;

    private String spec;

    private String figure;

    private String manufacturer;

    private String measureName;

    private Long salePrice;

    private Long salePriceSum;
}
