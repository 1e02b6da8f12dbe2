/*
 * Lombok @Data bean with a SKU's status, location, main picture URL and approveId; skuLocation is
 * an Integer here but a Byte on SkuRecoveOnShelveLog.
 */
package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

@Data
public class Sku {

    private Long skuId;

    private Long commodityId;

    private Long supplierId;

    private Integer skuStatus;

    private Integer skuLocation;

    private String skuMainPicUrl;

    private Long updateLoginId;

    private Date updateTime;

    private Long approveId;
}
