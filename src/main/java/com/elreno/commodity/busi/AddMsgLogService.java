/*
 * Returns the platform base response, whose code and description report the outcome of saving.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.agreement.AddMsgLogReqBO;
import com.quanovio.plugin.base.bo.RspBusiBaseBO;

/**
 * 新增消息记录业务服务：一条站内消息记录及每个协议一条明细
 */
public interface AddMsgLogService {

    RspBusiBaseBO addMsgLog(AddMsgLogReqBO addMsgLogReqBO);
}
