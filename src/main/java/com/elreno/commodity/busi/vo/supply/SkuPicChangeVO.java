/*
 * One SKU picture URL, with its display order and primary flag as Integer.
 */
package com.elreno.commodity.busi.vo.supply;

import lombok.Data;

@Data
public class SkuPicChangeVO {

    private String skuPicUrl;

    private Integer picOrder;

    private Integer isPrimary;
}
