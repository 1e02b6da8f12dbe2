/*
 * Lombok @Data bean carrying addPriceDefId and supplierId but no agreementId; its value and
 * fluctuation amounts are Long whole numbers.
 */
package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

/**
 * 协议加价项值
 */
@Data
public class AgreementAddPriceValue {

    private Long addPriceDefId;

    private Long supplierId;

    private String addPriceValueName;

    private Long addPriceValue;

    private Byte addPriceFluctuateType;

    private Long addPriceFluctuateValue;

    private String remark;

    private Long createLoginId;

    private Date createTime;

    private Byte isDelete;
}
