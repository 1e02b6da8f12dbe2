package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

/**
 * 协议单品（铺货SKU）
 */
@Data
public class SupplierAgreementSku {

    private Long agreementSkuId;

    private Long agreementId;

    private Long supplierId;

    private String materialId;

    private String materialName;

    private Long brandId;

    private String brandName;

    private Long measureId;

    private String measureName;

    private String model;

    private String spec;

    private String figure;

    private String texture;

    private String manufacturer;

    private Long buyNumber;

    private Long buyPrice;

    private Long buyPriceSum;

    private Integer markupRate;

    private Long salePrice;

    private Long salePriceSum;

    private Long createLoginId;

    private Date createTime;

    private Byte isDelete;

    private Long updateLoginId;
}
