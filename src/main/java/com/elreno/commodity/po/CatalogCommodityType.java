/*
 * Lombok @Data bean holding a single commodityTypeId, as CommodityType does.
 */
package com.elreno.commodity.po;

import lombok.Data;

@Data
public class CatalogCommodityType {

    private Long commodityTypeId;
}
