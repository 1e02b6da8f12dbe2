/*
 * Lombok @Data request bean that holds three groups of fields. The first is the approval fields
 * also found on AgreementApproveLogPO. The second is a majorChangeId. The third is agreement terms
 * whose names match SupplierAgreement's, and match AgreementMajorChange's once a post prefix is
 * added.
 */
package com.elreno.commodity.intfce.bo;

import lombok.Data;

@Data
public class AgrChangeConsumerReqBO {

    private Long agreementId;

    private Long supplierId;

    private Long changeId;

    private String changeCode;

    private Integer approveType;

    private Integer approveResult;

    private String comment;

    private Long updateLoginId;

    private Long majorChangeId;

    private Integer adjustPrice;

    private String adjustPriceFormula;

    private Integer prePayEnt;

    private Integer matPayEnt;

    private Integer proPayEnt;

    private Integer verPayEnt;

    private Integer pilPayEnt;

    private Integer quaPayEnt;

    private Integer matPaySup;

    private Integer proPaySup;

    private Integer verPaySup;

    private Integer pilPaySup;

    private Integer quaPaySup;

    private Integer prePaySup;

    private String payClause;

    /**
     * Spelled waranty here but warantty on SupplierAgreement, so a by-name property copy does not
     * pair them.
     */
    private Integer waranty;

    private Integer supplyCycle;

    private Integer scopeType;

    private String remark;
}
