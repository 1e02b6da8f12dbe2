/*
 * Lombok @Data bean for one SKU's approval entry, sharing approveId and supplierId with
 * SkuApproveLog; approveType is a Byte here but an Integer there.
 */
package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

@Data
public class SkuApproveDetailLog {

    private Long approveId;

    private Long supplierId;

    private String supplierName;

    private Long skuId;

    private String skuName;

    private String skuCatalog;

    private String brandName;

    private Long marketPrice;

    private Long agreementPrice;

    /**
     * A Float, so a value such as 0.1 is stored only approximately, unlike the Long prices beside
     * it.
     */
    private Float discountRate;

    private Date pubTime;

    private Byte approveType;

    private Integer approveSkuState;

    private Byte success;

    private String resultMsg;

    private String remark;

    private Long createLoginId;

    private Date createTime;

    private Long updateLoginId;

    private Date updateTime;

    private Byte isDelete;
}
