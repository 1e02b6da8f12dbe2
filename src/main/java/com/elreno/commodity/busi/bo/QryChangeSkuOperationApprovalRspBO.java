/*
 * One SKU change row awaiting approval. It holds names, descriptive attributes, price, agreement
 * links, package dimensions and the three catalogue level names.
 */
package com.elreno.commodity.busi.bo;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class QryChangeSkuOperationApprovalRspBO {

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

    /**
     * taskId is a String, while approveId is a Long; the two are kept as separate identifiers.
     */
    private String taskId;

    private Long approveId;

    private BigDecimal marketPrice;

    private Long agreementId;

    private Long agreementSkuId;

    private Long supplierId;

    /**
     * All package dimension fields, including the weight and the list, are plain Strings, so no
     * numeric format is enforced here.
     */
    private String packParamLong;

    private String packParamWide;

    private String packParamHigh;

    private String packParamWeight;

    private String packParamList;

    private String firstCatalogName;

    private String secondCatalogName;

    private String thirdCatalogName;
}
