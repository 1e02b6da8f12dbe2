/*
 * Lombok @Data bean holding agreement terms under a majorChangeId, each named as on
 * SupplierAgreement with a post prefix; AgrChangeConsumerReqBO refers to it through majorChangeId.
 */
package com.elreno.commodity.po;

import lombok.Data;

/**
 * 协议重大变更
 */
@Data
public class AgreementMajorChange {

    private Long majorChangeId;

    private Long agreementId;

    private Long supplierId;

    private Integer postAdjustPrice;

    private String postAdjustPriceFormula;

    private Integer postPrePayEnt;

    private Integer postMatPayEnt;

    private Integer postProPayEnt;

    private Integer postVerPayEnt;

    private Integer postPilPayEnt;

    private Integer postQuaPayEnt;

    private Integer postMatPaySup;

    private Integer postProPaySup;

    private Integer postVerPaySup;

    private Integer postPilPaySup;

    private Integer postQuaPaySup;

    private Integer postPrePaySup;

    private String postPayClause;

    private Integer postWarantty;

    private Integer postSupplyCycle;

    /**
     * A Byte here, while AgrChangeConsumerReqBO.scopeType is an Integer. A narrowing cast wraps
     * values above 127, so 200 becomes -56.
     */
    private Byte postScopeType;

    private Byte postIsAddPrice;

    private String remark;
}
