/*
 * Formula item with a type, flag, two descriptions, a value type and a BigDecimal value that keeps
 * exact decimals.
 */
package com.elreno.commodity.busi.vo.agreement;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 协议调价公式信息（动态项）
 */
@Data
public class AgrAdjustPriceFormulaInfoVO {

    private Byte agrFormulaInfoType;

    private String agrFormulaInfoFlag;

    private String agrFormulaInfoShowDesc;

    private String agrFormulaInfoDesc;

    private Byte agrFormulaInfoValueType;

    private BigDecimal agrFormulaInfoValue;
}
