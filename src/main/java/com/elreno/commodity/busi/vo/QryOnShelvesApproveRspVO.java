/*
 * Row returned by the on-shelf approval SKU query, holding the SKU ID and the agreement ID.
 */
package com.elreno.commodity.busi.vo;

import lombok.Data;

@Data
public class QryOnShelvesApproveRspVO {

    private Long skuId;

    private Long agreementId;
}
