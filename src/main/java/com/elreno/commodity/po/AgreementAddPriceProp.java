/*
 * Lombok @Data bean for an add-price item tied to one agreement and supplier; addPriceDefId also
 * appears on AgreementAddPriceValue, which has no agreementId of its own.
 */
package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

/**
 * 协议加价项
 */
@Data
public class AgreementAddPriceProp {

    private Long addPriceDefId;

    private Long agreementId;

    private Long supplierId;

    private String addPriceDefCode;

    private String addPriceDefName;

    private String addPriceDefShowName;

    private String remark;

    private Long createLoginId;

    private Date createTime;

    private Byte isDelete;
}
