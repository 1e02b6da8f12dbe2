/*
 * Declares one operation that takes an UpdateAgrProducerServiceReqBo and reports the result as an
 * isSuccess flag plus a resultMsg.
 */
package com.gd.commodity.busi;

import com.gd.commodity.busi.bo.agreement.UpdateAgrProducerServiceReqBo;
import com.gd.commodity.busi.bo.agreement.UpdateAgrProducerServiceRspBo;

/**
 * 根据协议更新编制人信息业务服务
 */
public interface UpdateAgrProducerService {

    UpdateAgrProducerServiceRspBo updateAgrProducer(UpdateAgrProducerServiceReqBo updateAgrProducerServiceReqBo);
}
