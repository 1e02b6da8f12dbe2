/*
 * Lombok @Data bean with only a commodityTypeId, like CatalogCommodityType.
 */
package com.elreno.commodity.po;

import lombok.Data;

@Data
public class CommodityType {

    private Long commodityTypeId;
}
