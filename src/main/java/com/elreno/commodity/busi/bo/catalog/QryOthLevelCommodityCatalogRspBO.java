/*
 * One catalogue node: ID, channel, name, level, status, parent and order, with child rows nested
 * as BusiQryCommodityCatalogRspBO.
 */
package com.elreno.commodity.busi.bo.catalog;

import java.util.List;

import lombok.Data;

@Data
public class QryOthLevelCommodityCatalogRspBO {

    private Long guideCatalogId;

    private Integer channelId;

    private String catalogName;

    private Integer catalogLevel;

    private Integer catalogStatus;

    private Long upperCatalogId;

    private String upperCatalogName;

    private Integer viewOrder;

    /**
     * Child catalogue entries under this node; the list may be null.
     */
    private List<BusiQryCommodityCatalogRspBO> rows;
}
