/*
 * Lombok @Data bean for one formula item; AgrAdjustPriceFormulaChange repeats these five fields
 * with an agr prefix.
 */
package com.elreno.commodity.po;

import lombok.Data;

@Data
public class AdjustPriceForMulaInfo {

    /** 公式信息类型：1 固定项 */
    private Byte formulaInfoType;

    private String formulaInfoFlag;

    private String formulaInfoShowDesc;

    private String formulaInfoDesc;

    private Byte formulaInfoValueType;
}
