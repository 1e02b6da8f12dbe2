/*
 * Price update outcome: an isSuccess flag and a resultMsg.
 */
package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class SkuPriceUpdateRspBO {

    private Boolean isSuccess;

    private String resultMsg;
}
