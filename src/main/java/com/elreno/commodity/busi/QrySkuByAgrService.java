/*
 * Declares one non-paged query that takes a supplier, a list of SKU ids and a user id, and returns
 * a QrySkuByAgrRspBO.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.QrySkuByAgrReqBO;
import com.elreno.commodity.busi.bo.QrySkuByAgrRspBO;

/**
 * 根据协议查询商品业务服务
 */
public interface QrySkuByAgrService {

    QrySkuByAgrRspBO qrySkuByAgr(QrySkuByAgrReqBO qrySkuByAgrReqBO);
}
