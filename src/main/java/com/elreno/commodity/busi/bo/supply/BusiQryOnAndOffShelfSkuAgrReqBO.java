/*
 * User and supplier filter with Integer paging that may be null.
 */
package com.elreno.commodity.busi.bo.supply;

import lombok.Data;

@Data
public class BusiQryOnAndOffShelfSkuAgrReqBO {

    private Long userId;

    private Long supplierId;

    private Integer pageNo;

    private Integer pageSize;
}
