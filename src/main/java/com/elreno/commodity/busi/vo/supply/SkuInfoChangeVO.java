/*
 * A SKU's keys with its supplier, agreement and commodity type. The location is a Byte here,
 * unlike the Integer in QrySkuInfoRspVO.
 */
package com.elreno.commodity.busi.vo.supply;

import lombok.Data;

@Data
public class SkuInfoChangeVO {

    private Long skuId;

    private Long supplierId;

    private String supplierName;

    private Long agreementId;

    private Long agreementSkuId;

    private Long commodityTypeId;

    private Integer skuStatus;

    private Byte skuLocation;
}
