/*
 * Query filters for SKU change approval: user, an Integer flag, agreement, supplier, brand, SKU
 * name, catalogue and location, plus paging.
 */
package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class QryChangeSkuOperationApprovalReqBO {

    private Long userId;

    private Integer flag;

    private Long agreementId;

    private Long supplierId;

    private String brandName;

    private String skuName;

    private Long catalogId;

    private Byte skuLocation;

    /**
     * pageNo and pageSize are Integer, so unset paging reaches the service as null, not zero.
     */
    private Integer pageNo;

    private Integer pageSize;
}
