/*
 * Holds a Boolean isSuccess, which can be null, and a resultMsg.
 */
package com.gd.commodity.busi.bo.agreement;

import lombok.Data;

@Data
public class UpdateAgrProducerServiceRspBo {

    private Boolean isSuccess;

    private String resultMsg;
}
