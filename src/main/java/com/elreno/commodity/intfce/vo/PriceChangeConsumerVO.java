/*
 * Holds one SKU's agreementPrice and marketPrice beside preAgreementPrice and preMarketPrice,
 * keyed by a String extSkuId instead of a Long skuId.
 */
package com.elreno.commodity.intfce.vo;

import java.util.Date;

import lombok.Data;

@Data
public class PriceChangeConsumerVO {

    private String extSkuId;

    private Long agreementPrice;

    private Long marketPrice;

    private Long preAgreementPrice;

    private Long preMarketPrice;

    private Date createTime;
}
