/*
 * Lombok @Data bean joining the shared approval fields with one agreement SKU's prices, named like
 * PriceChange's post fields without the prefix.
 */
package com.elreno.commodity.intfce.bo;

import java.util.Date;
import lombok.Data;

@Data
public class AgrDetailsAndPriceChgConsumerReqBO {

    private Long agreementId;

    private Long supplierId;

    private Long changeId;

    private String changeCode;

    private Integer approveType;

    private Integer approveResult;

    private String comment;

    private Long updateLoginId;

    private Date createTime;

    private Long agreementSkuId;

    private Long buyPrice;

    private Long buyPriceSum;

    private Integer markupRate;

    private Long salePrice;

    private Long salePriceSum;

    /**
     * A separate nested object, so its salePrice is independent of the outer salePrice.
     */
    private SkuPriceConsumerReqBO skuPriceConsumerReqBO;
}
