/*
 * Returns a Boolean success and the list of SKU IDs it reports.
 */
package com.elreno.commodity.busi.bo.supply;

import java.util.List;

import lombok.Data;

@Data
public class SkuStatusChangeRspBO {

    private Boolean success;

    private List<Long> skuIdList;
}
