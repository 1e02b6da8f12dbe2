/*
 * Carries the supplier id, the SKU id list and the user id that QrySkuByAgrService takes as input.
 */
package com.elreno.commodity.busi.bo;

import java.util.List;

import lombok.Data;

@Data
public class QrySkuByAgrReqBO {

    private Long supplierId;

    private List<Long> skuIds;

    private Long userId;
}
