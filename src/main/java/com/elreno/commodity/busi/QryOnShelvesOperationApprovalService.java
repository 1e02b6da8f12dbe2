/*
 * Returns one page of QryOnShelvesOperationApprovalRspBO rows wrapped in the platform RspPageBO.
 * The request type carries the filters and the paging values.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.QryOnShelvesOperationApprovalReqBO;
import com.elreno.commodity.busi.bo.QryOnShelvesOperationApprovalRspBO;
import com.quanovio.plugin.base.bo.RspPageBO;

/**
 * 运营机构商品上架审批列表业务服务
 */
public interface QryOnShelvesOperationApprovalService {

    RspPageBO<QryOnShelvesOperationApprovalRspBO> qryOnShelvesOperationApproval(QryOnShelvesOperationApprovalReqBO qryOnShelvesOperationApprovalReqBO);
}
