/*
 * Persists one line of a supplier agreement: material and catalog identity, brand, measure,
 * physical description, quantity, markup rate, buy and sale prices with their sums, and audit
 * fields.
 */
package com.elreno.commodity.po;

import java.util.Date;
import lombok.Data;

@Data
public class SupplierAgreementSku {

    private Long agreementSkuId;

    private Long agreementId;

    private Long supplierId;

    private String materialId;

    private String materialName;

    private String catalogName;

    private Long commodityTypeId;

    private Long brandId;

    private String brandName;

    private Long measureId;

    private String measureName;

    private String spec;

    private String model;

    private String figure;

    private String texture;

    private String manufacturer;

    private Long buyNumber;

    private Integer markupRate;

    private Long buyPrice;

    private Long buyPriceSum;

    private Long salePrice;

    private Long salePriceSum;

    private Long createLoginId;

    private Date createTime;

    private Byte isDelete;

    /**
     * Update tracking here has only the login id, with no matching updateTime beside it.
     */
    private Long updateLoginId;
}
