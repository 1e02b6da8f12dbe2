/*
 * Groups many SKU IDs under a single supplier ID.
 */
package com.elreno.commodity.busi.vo;

import java.util.List;

import lombok.Data;

@Data
public class SkuHandOffShelfVO {

    private Long supplierId;

    private List<Long> skuIds;
}
