/*
 * Supplier, SKU and user IDs with Integer paging that may be null.
 */
package com.elreno.commodity.busi.bo.salearea;

import lombok.Data;

@Data
public class QryArgSkuBySkuIdReqBO {

    private Long supplierId;

    private Long skuId;

    private Long userId;

    private Integer pageNo;

    private Integer pageSize;
}
