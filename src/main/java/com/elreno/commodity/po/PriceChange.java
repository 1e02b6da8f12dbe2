/*
 * Lombok @Data bean for one agreement SKU price change. Its pre and post fields pair one to one
 * over markup rate, buy price, buy price sum, sale price and sale price sum.
 */
package com.elreno.commodity.po;

import java.util.Date;
import lombok.Data;

@Data
public class PriceChange {

    private Long changeId;

    private String changeCode;

    private Long agreementId;

    private Long supplierId;

    private Long agreementSkuId;

    private Integer preMarkupRate;

    private Integer postMarkupRate;

    private Long preBuyPrice;

    private Long preBuyPriceSum;

    private Long preSalePrice;

    private Long preSalePriceSum;

    private Long postBuyPrice;

    private Long postBuyPriceSum;

    private Long postSalePrice;

    private Long postSalePriceSum;

    private Long createLoginId;

    private Date createTime;

    private Integer isDelete;
}
