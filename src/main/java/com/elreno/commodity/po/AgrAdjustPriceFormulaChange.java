/*
 * Flattens an AdjustPriceFormula and an AdjustPriceForMulaInfo into one row, with every field
 * agr-prefixed, under a detailChangeId and supplierId.
 */
package com.elreno.commodity.po;

import java.util.Date;
import lombok.Data;

@Data
public class AgrAdjustPriceFormulaChange {

    private Long detailChangeId;

    private String agrFormulaName;

    private String agrFormulaValue;

    private String agrCreateComp;

    private Byte agrFormulaInfoType;

    private String agrFormulaInfoFlag;

    private String agrFormulaInfoShowDesc;

    private String agrFormulaInfoDesc;

    private Byte agrFormulaInfoValueType;

    /**
     * The only agr field with no counterpart on either of those two classes.
     */
    private Long agrFormulaInfoValue;

    private Long supplierId;

    private Long createLoginId;

    private Date createTime;

    private Byte isDelete;
}
