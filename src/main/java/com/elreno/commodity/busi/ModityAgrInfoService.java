/*
 * Accepts the full editable agreement field set and returns the agreement and supplier IDs with a
 * success flag and message.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.agreement.ModityAgrInfoReqBO;
import com.elreno.commodity.busi.bo.agreement.ModityAgrInfoRspBO;

/**
 * 商品中心 修改协议业务服务
 */
public interface ModityAgrInfoService {

    ModityAgrInfoRspBO updateAgrInfo(ModityAgrInfoReqBO modityAgrInfoReqBO);
}
