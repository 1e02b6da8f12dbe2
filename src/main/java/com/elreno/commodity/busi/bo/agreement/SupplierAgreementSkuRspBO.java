/*
 * Outcome with an isSuccess flag and both respDesc and resultMsg text.
 */
package com.elreno.commodity.busi.bo.agreement;

import lombok.Data;

@Data
public class SupplierAgreementSkuRspBO {

    private Boolean isSuccess;

    private String respDesc;

    private String resultMsg;
}
