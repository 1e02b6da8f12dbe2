/*
 * Given userId, agreementType and purchaseType, returns a plaAgreementCode together with an
 * isSuccess flag and a resultMsg.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.GeneratePlaAgreementCodeReqBO;
import com.elreno.commodity.busi.bo.GeneratePlaAgreementCodeRspBO;

public interface GeneratePlaAgreementCodeService {

    GeneratePlaAgreementCodeRspBO generateAgreementCode(GeneratePlaAgreementCodeReqBO generatePlaAgreementCodeReqBO);
}
