/*
 * Declares one update call that takes an UpdateAgrStatusByProducerReqBo and answers with the
 * shared base response RspBusiBaseBO.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.UpdateAgrStatusByProducerReqBo;
import com.quanovio.plugin.base.bo.RspBusiBaseBO;

/**
 * 根据失效编制人更新协议配置状态业务服务
 */
public interface UpdateAgrStatusByProducerService {

    RspBusiBaseBO updateAgrStatusByProducer(UpdateAgrStatusByProducerReqBo updateAgrStatusByProducerReqBo);
}
