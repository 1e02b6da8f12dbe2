/*
 * Lombok @Data bean with the same fields as AgreementAddPriceProp, minus createTime and isDelete.
 */
package com.elreno.commodity.po;

import lombok.Data;

/**
 * 协议加价项变更
 */
@Data
public class AgreementAddPriceChange {

    private Long addPriceDefId;

    private Long agreementId;

    private Long supplierId;

    private String addPriceDefCode;

    private String addPriceDefName;

    private String addPriceDefShowName;

    private String remark;

    private Long createLoginId;
}
