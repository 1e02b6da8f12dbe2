/*
 * Holds a SKU's display details together with the workflow task ID, the approval ID, and the
 * agreement, agreement SKU, supplier and commodity type keys.
 */
package com.elreno.commodity.busi.vo;

import java.util.Date;

import lombok.Data;

@Data
public class QryChangeSkuInfoRspVO {

    private Long skuId;

    private String skuName;

    private String brandName;

    private Date createTime;

    private String figure;

    private String model;

    private String skuDetail;

    private String skuMainPicUrl;

    private String spec;

    private String texture;

    private String taskId;

    private Long approveId;

    private Long marketPrice;

    private Long agreementId;

    private Long agreementSkuId;

    private Long supplierId;

    private Long commodityTypeId;

    private String packParam;
}
