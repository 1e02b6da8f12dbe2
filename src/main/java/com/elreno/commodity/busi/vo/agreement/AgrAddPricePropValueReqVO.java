/*
 * Value entry under an add-price item: its name, its amount, and a fluctuation type and amount.
 */
package com.elreno.commodity.busi.vo.agreement;

import lombok.Data;

/**
 * 修改协议：加价项值
 */
@Data
public class AgrAddPricePropValueReqVO {

    private String addPriceValueName;

    private Long addPriceValue;

    private Byte addPriceFluctuateType;

    private Long addPriceFluctuateValue;
}
