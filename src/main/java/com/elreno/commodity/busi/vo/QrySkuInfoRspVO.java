/*
 * SKU summary with its location, delivery days, agreement link, measure and four Long prices.
 * skuStatus holds the status codes defined in Constant, for example 2 for shelved.
 */
package com.elreno.commodity.busi.vo;

import lombok.Data;

@Data
public class QrySkuInfoRspVO {

    private Long skuId;

    private Integer skuLocation;

    private String skuName;

    private String brandName;

    private Integer preDeliverDay;

    private Long agreementId;

    private Long agreementSkuId;

    private Long measureId;

    private String measureName;

    private Integer skuStatus;

    private Long marketPrice;

    private Long agreementPrice;

    private Long memberPrice;

    private Long salePrice;
}
