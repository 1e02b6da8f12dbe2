/*
 * Declares one insert-style call, insertAgrApproveLog, that takes a CreateAgrApproveLogReqBO and
 * returns the shared base response RspBusiBaseBO.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.agreement.CreateAgrApproveLogReqBO;
import com.quanovio.plugin.base.bo.RspBusiBaseBO;

/**
 * 生成协议审批记录业务服务
 */
public interface CreateAgrApproveLogService {

    RspBusiBaseBO insertAgrApproveLog(CreateAgrApproveLogReqBO createAgrApproveLogReqBO);
}
