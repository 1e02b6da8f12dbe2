/*
 * One SKU line in an examination request: SKU, supplier, brand and catalogue names, prices,
 * publish time and approve state. The success and resultMsg fields hold the outcome for that line.
 */
package com.elreno.commodity.busi.bo;

import java.util.Date;

import lombok.Data;

@Data
public class BusiCreateExamineReqInfo {

    private Long skuId;

    private String skuName;

    private Long supplierId;

    private String supplierName;

    private String brandName;

    private String skuCatalog;

    /**
     * Both prices are Long here, while several other SKU types in this package use BigDecimal.
     * Convert explicitly when copying between them.
     */
    private Long agreementPrice;

    private Long marketPrice;

    private Date pubTime;

    private Integer approveType;

    private Integer approveSkuSate;

    private Integer success;

    private String resultMsg;

    private String remark;

    private Date createTime;
}
