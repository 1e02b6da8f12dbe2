/*
 * Has the same field set as QryArgSkuBySkuIdVO, but both prices are BigDecimal, so they can hold
 * fractional values that the Long version cannot.
 */
package com.elreno.commodity.busi.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class QryArgSkuVO {

    private Long skuId;

    private String skuName;

    private String brandName;

    private String materialId;

    private String model;

    private String spec;

    private String figure;

    private String manufacturer;

    private String measureName;

    private BigDecimal salePrice;

    private BigDecimal salePriceSum;
}
