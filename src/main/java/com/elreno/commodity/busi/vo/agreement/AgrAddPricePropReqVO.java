/*
 * One add-price item in an agreement edit, nesting its value entries; it carries no ID field.
 */
package com.elreno.commodity.busi.vo.agreement;

import java.util.List;

import lombok.Data;

/**
 * 修改协议：加价项
 */
@Data
public class AgrAddPricePropReqVO {

    private String addPriceDefCode;

    private String addPriceDefName;

    private String addPriceDefShowName;

    private List<AgrAddPricePropValueReqVO> agrAddPricePropValues;
}
