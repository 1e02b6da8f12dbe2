/*
 * Declares a paged query that returns BusiQryOnAndOffShelfSkuAgrRspBO rows, the same row type that
 * SupplierAgreementMapper.qryOnAndOffShelfAgreement returns for a Page plus criteria record.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.supply.BusiQryOnAndOffShelfSkuAgrReqBO;
import com.elreno.commodity.busi.bo.supply.BusiQryOnAndOffShelfSkuAgrRspBO;
import com.quanovio.plugin.base.bo.RspPageBO;

/**
 * 查询上下架商品协议列表业务服务
 */
public interface QryOnAndOffShelfSkuAgrService {

    RspPageBO<BusiQryOnAndOffShelfSkuAgrRspBO> qryOnAndOffShelfSkuAgr(BusiQryOnAndOffShelfSkuAgrReqBO busiQryOnAndOffShelfSkuAgrReqBO);
}
