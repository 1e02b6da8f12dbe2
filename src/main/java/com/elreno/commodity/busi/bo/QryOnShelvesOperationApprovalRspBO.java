/*
 * Pairs a skuId with its agreementId in one result row.
 */
package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class QryOnShelvesOperationApprovalRspBO {

    private Long skuId;

    private Long agreementId;
}
