/*
 * Holds agreement header fields plus the agreement's add-price items. It shares its agreement
 * fields with QrySkuAgrRspVO, adds agrLocation, and has no SKU or price fields.
 */
package com.elreno.commodity.busi.vo;

import java.util.List;

import lombok.Data;

@Data
public class QrySkuAgrAddPriceRspVO {

    private Long agreementId;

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

    private Byte agrLocation;
}
