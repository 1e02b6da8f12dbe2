/*
 * Returns a single QrySkuInfoRspBO that combines SKU, agreement and pricing fields.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.QrySkuInfoReqBO;
import com.elreno.commodity.busi.bo.QrySkuInfoRspBO;

/**
 * 商品信息查询业务服务
 */
public interface QrySkuInfoService {

    QrySkuInfoRspBO qrySkuInfo(QrySkuInfoReqBO qrySkuInfoReqBO);
}
