/*
 * Declares one paged query, qryOthLevelBusiCommodityCatalog, that takes a
 * BusiQryCommodityCatalogReqBO and returns an RspPageBO of QryOthLevelCommodityCatalogRspBO rows.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.catalog.BusiQryCommodityCatalogReqBO;
import com.elreno.commodity.busi.bo.catalog.QryOthLevelCommodityCatalogRspBO;
import com.quanovio.plugin.base.bo.RspPageBO;

public interface QryOthLevelCommodityCatalogService {

    RspPageBO<QryOthLevelCommodityCatalogRspBO> qryOthLevelBusiCommodityCatalog(BusiQryCommodityCatalogReqBO busiQryCommodityCatalogReqBO);
}
