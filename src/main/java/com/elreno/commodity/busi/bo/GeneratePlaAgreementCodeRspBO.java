/*
 * Outcome of code generation: a success flag, a message and the generated plaAgreementCode.
 */
package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class GeneratePlaAgreementCodeRspBO {

    private Boolean isSuccess;

    private String resultMsg;

    private String plaAgreementCode;
}
