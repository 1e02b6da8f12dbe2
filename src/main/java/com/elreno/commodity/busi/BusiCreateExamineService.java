/*
 * Declares one operation that takes a BusiCreateExamineReqBO and answers with the shared base
 * response RspBusiBaseBO rather than a dedicated type.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.BusiCreateExamineReqBO;
import com.quanovio.plugin.base.bo.RspBusiBaseBO;

/**
 * 审批信息生成业务服务：生成审批日志及审批明细日志
 */
public interface BusiCreateExamineService {

    RspBusiBaseBO createExamine(BusiCreateExamineReqBO busiCreateExamineReqBO);
}
