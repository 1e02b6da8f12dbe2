/*
 * Result with a Boolean success and a resultMsg.
 */
package com.elreno.commodity.busi.bo.supply;

import lombok.Data;

@Data
public class SkuInfoChangeRspBO {

    private Boolean success;

    private String resultMsg;
}
