/*
 * Holds a Boolean isSuccess, which can be null as well as true or false, and a resultMsg.
 */
package com.elreno.commodity.busi.bo.agreement;

import lombok.Data;

@Data
public class AddAgrProducerChangeLogRspBO {

    private Boolean isSuccess;

    private String resultMsg;
}
