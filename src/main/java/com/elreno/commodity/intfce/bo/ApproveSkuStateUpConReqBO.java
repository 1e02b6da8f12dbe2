/*
 * Lombok @Data bean giving one SKU's approveSkuState under an approveId and supplier.
 */
package com.elreno.commodity.intfce.bo;

import lombok.Data;

@Data
public class ApproveSkuStateUpConReqBO {

    private Long approveId;

    private Long skuId;

    private Long supplierId;

    private Integer approveSkuState;

    private Long updateLoginId;
}
