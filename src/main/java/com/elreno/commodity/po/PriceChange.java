package com.elreno.commodity.po;

import lombok.Data;

/**
 * 供货协议价格变更
 */
@Data
public class PriceChange {

    private Long agreementSkuId;

    private Long postBuyPrice;

    private Long postBuyPriceSum;

    private Long postSalePrice;

    private Long postSalePriceSum;

    private Integer postMarkupRate;
}
