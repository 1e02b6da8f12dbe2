/*
 * Declares a paged query that takes a QrySkuInfoChangeAgrListReqBO and returns an RspPageBO whose
 * rows are QrySkuInfoChangeAgrListRspBO agreement entries.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.supply.QrySkuInfoChangeAgrListReqBO;
import com.elreno.commodity.busi.bo.supply.QrySkuInfoChangeAgrListRspBO;
import com.quanovio.plugin.base.bo.RspPageBO;

/**
 * 查询有编辑记录协议列表业务服务
 */
public interface QrySkuInfoChangeAgrListService {

    RspPageBO<QrySkuInfoChangeAgrListRspBO> qrySkuInfoChangeAgrList(QrySkuInfoChangeAgrListReqBO qrySkuInfoChangeAgrListReqBO);
}
