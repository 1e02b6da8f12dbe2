/*
 * Describes one SKU awaiting on-shelf audit: identity, supplier, publish time, approval taskId,
 * market and agreement prices, a discountRate string, three catalog-level names and an isReject
 * flag.
 */
package com.quanovio.commodity.busi.bo;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class QryWaitOnShelfAuditSkuRspBO {

    private Long skuId;

    private String skuName;

    private String extSkuId;

    /**
     * An Integer here, while skuLocation is a Byte in QryOnShelvesApproveReqBO and SkuOnShelveLog,
     * so passing values between them needs conversion.
     */
    private Integer skuLocation;

    private String brandName;

    private Long supplierId;

    private String supplierName;

    private Date publishTime;

    private String taskId;

    private BigDecimal marketPrice;

    private BigDecimal agreementPrice;

    /**
     * Kept as a String, separate from the BigDecimal prices, so it is not derived here from
     * marketPrice and agreementPrice.
     */
    private String discountRate;

    private String firstCatalogName;

    private String secondCatalogName;

    private String thirdCatalogName;

    private Integer isReject;
}
