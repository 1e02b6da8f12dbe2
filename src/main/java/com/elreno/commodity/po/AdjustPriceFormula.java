/*
 * Holds a formula's name, value and createComp, all as plain Strings.
 */
package com.elreno.commodity.po;

import lombok.Data;

@Data
public class AdjustPriceFormula {

    private String formulaName;

    private String formulaValue;

    private String createComp;
}
