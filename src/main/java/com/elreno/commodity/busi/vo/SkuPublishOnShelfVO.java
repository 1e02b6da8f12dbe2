/*
 * Identifies one SKU by its SKU ID plus its supplier ID.
 */
package com.elreno.commodity.busi.vo;

import lombok.Data;

@Data
public class SkuPublishOnShelfVO {

    private Long skuId;

    private Long supplierId;
}
