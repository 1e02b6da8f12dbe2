package com.elreno.commodity.po;

import lombok.Data;

/**
 * 协议明细变更
 */
@Data
public class AgreementDetailChange {

    private Long detailChangeId;

    private Long agreementSkuId;

    private Byte changeType;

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
}
