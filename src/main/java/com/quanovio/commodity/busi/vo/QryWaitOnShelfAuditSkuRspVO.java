/*
 * Flat result row for a SKU awaiting on-shelf approval, pairing SKU, brand and supplier data with
 * the workflow task and process instance ids and two prices.
 */
package com.quanovio.commodity.busi.vo;

import java.util.Date;

import lombok.Data;

@Data
public class QryWaitOnShelfAuditSkuRspVO {

    private Long skuId;

    private String skuName;

    private String extSkuId;

    private Integer skuLocation;

    private String brandName;

    private Long supplierId;

    private String supplierName;

    private Date publishTime;

    private String taskId;

    private String procInstlId;

    private Long commodityTypeId;

    private Long marketPrice;

    private Long agreementPrice;
}
