/*
 * Lombok @Data catalog entry that stores an upper catalog's id and name beside its own, plus
 * level, status and viewOrder.
 */
package com.elreno.commodity.po;

import lombok.Data;

@Data
public class CommodityGuideCatalogPO {

    private Long guideCatalogId;

    private Integer channelId;

    private String catalogName;

    private Integer catalogLevel;

    private Integer catalogStatus;

    private Long upperCatalogId;

    private String upperCatalogName;

    private Integer viewOrder;
}
