/*
 * Names one SKU by skuId together with its supplierId and the requesting userId.
 */
package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class QrySupplierAndVendorInfoReqBO {

    private Long skuId;

    private Long supplierId;

    private Long userId;
}
