/*
 * Takes a user ID, a formula ID and a list of detail change entries, and returns a response with a
 * single success flag.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.agreement.AddAgrDetailChangeReqBO;
import com.elreno.commodity.busi.bo.agreement.AddAgrDetailChangeRspBO;

/**
 * 新增补充协议明细业务服务
 */
public interface AddAgrDetailChangeService {

    AddAgrDetailChangeRspBO addAgrDetailChange(AddAgrDetailChangeReqBO addAgrDetailChangeReqBO);
}
