/*
 * success is a primitive boolean, so an unset value reads as false; resultMsg explains the
 * outcome.
 */
package com.elreno.commodity.busi.bo.agreement;

import lombok.Data;

@Data
public class AddPriceChangeApplyRspBO {

    private boolean success;

    private String resultMsg;
}
