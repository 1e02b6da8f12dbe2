/*
 * Takes supplier, SKU and user IDs with paging, and returns the agreement code and name with a
 * page of QryArgSkuVO rows.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.QryArgSkuBySkuIdRspBO;
import com.elreno.commodity.busi.bo.salearea.QryArgSkuBySkuIdReqBO;

/**
 * skuId查询商品协议信息业务服务
 */
public interface QryArgSkuBySkuIdService {

    QryArgSkuBySkuIdRspBO qryArgSkuBySkuId(QryArgSkuBySkuIdReqBO qryArgSkuBySkuIdReqBO);
}
