/*
 * Scopes the check to one supplierId and a list of SKU ids.
 */
package com.quanovio.commodity.busi.distribute.extend.bo;

import java.util.List;

import lombok.Data;

@Data
public class SkuPublishOnShelfExtReqBO {

    private Long supplierId;

    private List<Long> skuIds;
}
