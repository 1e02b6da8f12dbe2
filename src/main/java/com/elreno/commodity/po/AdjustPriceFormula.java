package com.elreno.commodity.po;

import lombok.Data;

@Data
public class AdjustPriceFormula {

    private Long formulaId;

    private String formulaName;

    private String formulaValue;

    private String createComp;
}
