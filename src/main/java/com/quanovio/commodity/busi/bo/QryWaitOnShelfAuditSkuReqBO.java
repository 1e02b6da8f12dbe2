/*
 * Holds the optional filters (supplier, user, guide catalog, brand name, SKU name) and the pageNo
 * and pageSize paging inputs.
 */
package com.quanovio.commodity.busi.bo;

import lombok.Data;

@Data
public class QryWaitOnShelfAuditSkuReqBO {

    private Long supplierId;

    private Long userId;

    private Long guideCatalogId;

    private String brandName;

    private String skuName;

    private Integer pageNo;

    private Integer pageSize;
}
