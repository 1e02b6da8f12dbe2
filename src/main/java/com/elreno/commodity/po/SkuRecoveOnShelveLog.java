/*
 * Lombok @Data bean tying a String procInstlId to one SKU, its agreement and its agreement SKU,
 * with approveType and skuLocation as Bytes and the creator's name.
 */
package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

@Data
public class SkuRecoveOnShelveLog {

    private String procInstlId;

    private Long skuId;

    private Long supplierId;

    private Long agreementId;

    private Long agreementSkuId;

    private Byte approveType;

    private Byte skuLocation;

    private Long createLoginId;

    private String createLoginName;

    private Date createTime;

    private Byte isDelete;
}
