/*
 * Flat view of one SKU with its agreement detail. It combines location and state codes,
 * descriptive attributes, material data and four BigDecimal price kinds with purchase and sale
 * totals.
 */
package com.elreno.commodity.busi.bo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class QrySkuInfoRspBO {

    private Long skuId;

    private Integer skuLocation;

    private String skuName;

    private String brandName;

    private Integer preDeliverDay;

    private Long agreementId;

    private Long agreementSkuId;

    private Long measureId;

    private String measureName;

    private Integer skuState;

    /**
     * marketPrice, agreementPrice, memberPrice and salePrice are separate BigDecimal values; none
     * is computed from another within this type.
     */
    private BigDecimal marketPrice;

    private BigDecimal agreementPrice;

    private BigDecimal memberPrice;

    private BigDecimal salePrice;

    private Boolean isLogin;

    /**
     * adjustPrice is an Integer code, and adjustPriceFormula holds the formula text as a plain
     * String.
     */
    private Integer adjustPrice;

    private String adjustPriceFormula;

    private String materialId;

    private String materialName;

    private String model;

    private String spec;

    private String figure;

    private String texture;

    private String manufacturer;

    /**
     * buyNumber is a Long quantity. buyPriceSum and salePriceSum are separate fields and are not
     * derived from it here.
     */
    private Long buyNumber;

    private BigDecimal buyPrice;

    private BigDecimal buyPriceSum;

    private Integer markupRate;

    private BigDecimal salePriceSum;
}
