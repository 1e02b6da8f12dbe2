/*
 * Pages through SKU information change rows. The filters are agreement, supplier, brand, SKU name,
 * catalogue and location. Results come wrapped in the platform RspPageBO, one
 * QryChangeSkuOperationApprovalRspBO per row.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.QryChangeSkuOperationApprovalReqBO;
import com.elreno.commodity.busi.bo.QryChangeSkuOperationApprovalRspBO;
import com.quanovio.plugin.base.bo.RspPageBO;

/**
 * 运营机构审核商品信息变更列表业务服务
 */
public interface QryChangeSkuOperationApprovalService {

    RspPageBO<QryChangeSkuOperationApprovalRspBO> qryChangeSkuOperationApproval(QryChangeSkuOperationApprovalReqBO qryChangeSkuOperationApprovalReqBO);
}
