/*
 * Carries one Integer purchasableFlag as the result of the purchasability check.
 */
package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class CheckPurchasableRspBO {

    private Integer purchasableFlag;
}
