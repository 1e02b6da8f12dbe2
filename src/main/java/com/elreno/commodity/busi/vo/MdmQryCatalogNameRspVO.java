/*
 * Holds a catalog ID, name and level. lastLevel is a primitive, so it defaults to false.
 */
package com.elreno.commodity.busi.vo;

import lombok.Data;

@Data
public class MdmQryCatalogNameRspVO {

    private String catalogId;

    private String catalogName;

    private Integer catalogLevel;

    private boolean lastLevel;
}
