/*
 * Each row of the returned page names an agreement and its supplier with a waitApproveSkuCnt
 * count, wrapped in the platform RspPageBO.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.QryOperateWaitApproveSkuAgrReqBO;
import com.elreno.commodity.busi.bo.QryOperateWaitApproveSkuAgrRspBO;
import com.quanovio.plugin.base.bo.RspPageBO;

/**
 * 查询待审批商品协议列表业务服务
 */
public interface QryOperateWaitApproveSkuAgrService {

    RspPageBO<QryOperateWaitApproveSkuAgrRspBO> qryOperateWaitApproveSkuAgr(QryOperateWaitApproveSkuAgrReqBO qryOperateWaitApproveSkuAgrReqBO);
}
