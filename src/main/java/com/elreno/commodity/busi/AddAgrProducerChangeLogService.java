/*
 * Takes the operator, supplier, list of agreement IDs, a location byte and the assigned user, and
 * returns an AddAgrProducerChangeLogRspBO.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.agreement.AddAgrProducerChangeLogReqBO;
import com.elreno.commodity.busi.bo.agreement.AddAgrProducerChangeLogRspBO;

/**
 * 新增协议编制人更新记录业务服务
 */
public interface AddAgrProducerChangeLogService {

    AddAgrProducerChangeLogRspBO addAgrProducerChangeLog(AddAgrProducerChangeLogReqBO addAgrProducerChangeLogReqBO);
}
