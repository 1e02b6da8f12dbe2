/*
 * pageNo and pageSize are primitive int, so when they are not set they are 0, not null.
 */
package com.elreno.commodity.busi.bo.catalog;

import lombok.Data;

@Data
public class BusiQryCommodityCatalogReqBO {

    private Integer channelId;

    private Long upperCatalogId;

    private int pageNo;

    private int pageSize;
}
