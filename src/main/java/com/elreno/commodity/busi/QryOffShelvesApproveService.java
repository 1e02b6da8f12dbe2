/*
 * Declares a paged query: the caller passes a QryOffShelvesApproveReqBO and receives an RspPageBO
 * whose rows are QryOffShelvesApproveRspBO records.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.QryOffShelvesApproveReqBO;
import com.elreno.commodity.busi.bo.QryOffShelvesApproveRspBO;
import com.quanovio.plugin.base.bo.RspPageBO;

/**
 * 查询商品下架审批商品列表业务服务
 */
public interface QryOffShelvesApproveService {

    RspPageBO<QryOffShelvesApproveRspBO> qryOffShelvesApprove(QryOffShelvesApproveReqBO qryOffShelvesApproveReqBO);
}
