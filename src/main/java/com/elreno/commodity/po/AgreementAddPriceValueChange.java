/*
 * Same fields as AgreementAddPriceValue except addPriceDefId, createTime and isDelete, which this
 * class lacks.
 */
package com.elreno.commodity.po;

import lombok.Data;

/**
 * 协议加价项值变更
 */
@Data
public class AgreementAddPriceValueChange {

    private Long supplierId;

    private String addPriceValueName;

    private Long addPriceValue;

    private Byte addPriceFluctuateType;

    private Long addPriceFluctuateValue;

    private String remark;

    private Long createLoginId;
}
