package com.elreno.commodity.po;

import lombok.Data;

/**
 * 协议调价公式变更
 */
@Data
public class AgrAdjustPriceFormulaChange {

    private String agrFormulaName;

    private String agrFormulaValue;

    private String agrCreateComp;

    private Byte agrFormulaInfoType;

    private Byte agrFormulaInfoFlag;

    private String agrFormulaInfoShowDesc;

    private String agrFormulaInfoDesc;

    private Byte agrFormulaInfoValueType;

    private Long agrFormulaInfoValue;

    private Long supplierId;

    private Long createLoginId;
}
