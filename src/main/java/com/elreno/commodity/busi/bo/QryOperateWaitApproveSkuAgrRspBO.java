/*
 * One row per agreement: its IDs, name, code and supplier, plus the count of SKUs waiting for
 * approval.
 */
package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class QryOperateWaitApproveSkuAgrRspBO {

    private Long agreementId;

    private String agreementName;

    private String plaAgreementCode;

    private Long supplierId;

    private String supplierName;

    private Integer waitApproveSkuCnt;
}
