/*
 * Declares a paged query that takes supplier, user, catalog, brand and SKU-name filters with
 * pageNo and pageSize, and returns QryWaitOnShelfAuditSkuRspBO rows.
 */
package com.quanovio.commodity.busi;

import com.quanovio.commodity.busi.bo.QryWaitOnShelfAuditSkuReqBO;
import com.quanovio.commodity.busi.bo.QryWaitOnShelfAuditSkuRspBO;
import com.quanovio.plugin.base.bo.RspPageBO;

/**
 * 查询待上架审核商品业务服务
 */
public interface QryWaitOnShelfAuditSkuService {

    RspPageBO<QryWaitOnShelfAuditSkuRspBO> qryWaitOnShelfAuditSku(QryWaitOnShelfAuditSkuReqBO qryWaitOnShelfAuditSkuReqBO);
}
