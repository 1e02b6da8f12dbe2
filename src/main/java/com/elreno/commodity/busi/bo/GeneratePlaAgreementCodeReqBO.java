/*
 * Inputs for code generation: a user ID plus agreement type and purchase type strings.
 */
package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class GeneratePlaAgreementCodeReqBO {

    private Long userId;

    private String agreementType;

    private String purchaseType;
}
