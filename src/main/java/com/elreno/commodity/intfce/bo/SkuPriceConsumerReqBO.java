/*
 * Lombok @Data bean for three Long prices, named as on SkuPrice.
 */
package com.elreno.commodity.intfce.bo;

import lombok.Data;

/**
 * 单品价格
 */
@Data
public class SkuPriceConsumerReqBO {

    private Long agreementPrice;

    private Long salePrice;

    private Long memberPrice;
}
