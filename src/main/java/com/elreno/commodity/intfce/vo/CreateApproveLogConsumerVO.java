/*
 * Holds SKU details that SkuApproveDetailLog also keeps, though that class names the time pubTime
 * and stores the catalog as a String skuCatalog.
 */
package com.elreno.commodity.intfce.vo;

import java.util.Date;

import lombok.Data;

@Data
public class CreateApproveLogConsumerVO {

    private Long skuId;

    private String skuName;

    private Long supplierId;

    private String supplierName;

    private String brandName;

    private Long commodityTypeId;

    private Long agreementPrice;

    private Long marketPrice;

    private Date publishTime;
}
