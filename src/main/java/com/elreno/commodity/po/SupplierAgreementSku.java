package com.elreno.commodity.po;

import lombok.Data;

@Data
public class SupplierAgreementSku {

    private Long agreementSkuId;

    private Long agreementId;

    private Long supplierId;

    private String materialId;

    private String materialName;

    private String model;

    private String spec;

    private String figure;

    private String texture;

    private String manufacturer;

    private Long buyNumber;

    private Long buyPrice;

    private Long buyPriceSum;

    private Integer markupRate;

    private Long salePriceSum;
}
