/*
 * Declares a single-call contract that takes a SupplierAgreementSkuReqBO and returns a
 * SupplierAgreementSkuRspBO, both from the agreement BO package.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.agreement.SupplierAgreementSkuReqBO;
import com.elreno.commodity.busi.bo.agreement.SupplierAgreementSkuRspBO;

/**
 * 新增协议明细业务服务
 */
public interface AddSupplierAgreementSkuService {

    SupplierAgreementSkuRspBO addSupplierAgreementSku(SupplierAgreementSkuReqBO supplierAgreementSkuReqBO);
}
