/*
 * Query filters for off-shelf approval: user, an Integer flag, agreement, brand, SKU name and
 * catalogue, plus Integer paging that may be null.
 */
package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class QryOffShelvesApproveReqBO {

    private Long userId;

    private Integer flag;

    private Long agreementId;

    private String brandName;

    private String skuName;

    private Long catalogId;

    private Integer pageNo;

    private Integer pageSize;
}
