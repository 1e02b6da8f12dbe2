/*
 * Updates one supplier SKU by external ID. Both prices are Long, not BigDecimal.
 */
package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class SkuPriceUpdateReqBO {

    private Long supplierId;

    private String extSkuId;

    private Long agreementPrice;

    private Long marketPrice;
}
