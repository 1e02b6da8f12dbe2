/*
 * Identifies the user, SKU and supplier for a purchasability check.
 */
package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class CheckPurchasableReqBO {

    private Long userId;

    private Long skuId;

    private Long supplierId;
}
