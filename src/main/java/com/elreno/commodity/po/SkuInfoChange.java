/*
 * Lombok @Data bean holding SKU name, detail, status, market price and packParam under a changeId;
 * skuStatus is a Byte here but an Integer on Sku.
 */
package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

@Data
public class SkuInfoChange {

    private Long changeId;

    private Long skuId;

    private Long supplierId;

    private String supplierName;

    private Long agreementId;

    private Long agreementSkuId;

    private Long commodityTypeId;

    private String skuName;

    private String skuDetail;

    private Byte skuStatus;

    private Long marketPrice;

    private String packParam;

    private Long createLoginId;

    private Date createTime;

    private Byte isDelete;
}
