/*
 * Holds a user id, an Integer flag and a Byte skuLocation filter, plus pageNo and pageSize for
 * paging.
 */
package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class QryOnShelvesOperationApprovalReqBO {

    private Long userId;

    private Integer flag;

    private Byte skuLocation;

    private Integer pageNo;

    private Integer pageSize;
}
