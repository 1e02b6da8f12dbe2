/*
 * Single call that takes a QrySupplierAndVendorInfoReqBO and returns a
 * QrySupplierAndVendorInfoRspBO directly, with no paging wrapper.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.QrySupplierAndVendorInfoReqBO;
import com.elreno.commodity.busi.bo.QrySupplierAndVendorInfoRspBO;

/**
 * 查询铺货商和供货商信息业务服务
 */
public interface QrySupplierAndVendorInfoService {

    QrySupplierAndVendorInfoRspBO qrySupplierAndVendorInfo(QrySupplierAndVendorInfoReqBO qrySupplierAndVendorInfoReqBO);
}
