/*
 * Targets a single SKU by supplierId and skuId, together with an approveId and the acting user.
 */
package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class SkuRecoOnShelfReqBO {

    private Long supplierId;

    private Long skuId;

    private Long approveId;

    private Long userId;

    private String userName;
}
