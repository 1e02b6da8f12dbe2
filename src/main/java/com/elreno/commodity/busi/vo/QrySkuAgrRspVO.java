/*
 * One SKU joined with its supplier and its agreement. It holds four Long price fields, the SKU
 * location, the agreement header fields and the agreement's add-price items.
 */
package com.elreno.commodity.busi.vo;

import java.util.List;

import lombok.Data;

@Data
public class QrySkuAgrRspVO {

    private Long skuId;

    private String skuName;

    private String brandName;

    private Long supplierId;

    private String supplierName;

    private Long agreementId;

    private Long marketPrice;

    private Long agreementPrice;

    private Long memberPrice;

    /**
     * The prices here are Long, unlike the BigDecimal prices of QryArgSkuVO.
     */
    private Long salePrice;

    private Integer skuLocation;

    private String agr;

    private String agreementName;

    private Byte agreementSrc;

    private Byte agreementStatus;

    private Byte agreementType;

    private String entAgreementCode;

    private Byte isDispatch;

    private String plaAgreementCode;

    private List<SkuAgrAddPricePropVO> skuAgrAddPriceProps;

    private Integer taxRate;
}
