/*
 * Takes a batch approval request and reports success, error and total counts for the items
 * processed.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.agreement.BatAggrApproveReqBO;
import com.elreno.commodity.busi.bo.agreement.BatAggrApproveRspBO;

/**
 * 商品中心 批量审核协议业务服务
 */
public interface BatAggrApproveService {

    BatAggrApproveRspBO batAggrApprove(BatAggrApproveReqBO batAggrApproveReqBO);
}
