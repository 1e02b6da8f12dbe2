/*
 * Before and after values for one agreement detail: markup rate as Integer, and buy and sale
 * prices with their sums as BigDecimal, in pre and post pairs.
 */
package com.elreno.commodity.busi.bo.agreement;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 协议明细价格变更；明细ID和加价比率按名称复制到价格变更
 */
@Data
public class AddPriceChangeBO {

    private Long agreementSkuId;

    private Integer preMarkupRate;

    private Integer postMarkupRate;

    private BigDecimal preBuyPrice;

    private BigDecimal preBuyPriceSum;

    private BigDecimal preSalePrice;

    private BigDecimal preSalePriceSum;

    private BigDecimal postBuyPrice;

    private BigDecimal postBuyPriceSum;

    private BigDecimal postSalePrice;

    private BigDecimal postSalePriceSum;
}
