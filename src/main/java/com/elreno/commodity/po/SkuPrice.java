/*
 * Lombok @Data bean holding four Long prices and a currencyType for one SKU, supplier and
 * agreementSkuId; SkuPriceConsumerReqBO uses three of the same names.
 */
package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

@Data
public class SkuPrice {

    private Long skuId;

    private Long supplierId;

    private Long agreementSkuId;

    private Long agreementPrice;

    private Long marketPrice;

    private Long memberPrice;

    private Long salePrice;

    private Integer currencyType;

    private Integer isDelete;

    private Date createTime;

    private Long updateLoginId;

    private Date updateTime;
}
