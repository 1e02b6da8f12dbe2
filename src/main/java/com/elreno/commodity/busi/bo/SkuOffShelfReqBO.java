/*
 * Requests taking SKUs off shelf: operator, supplier, agreement and the list of SKU IDs to
 * process.
 */
package com.elreno.commodity.busi.bo;

import java.util.List;

import lombok.Data;

@Data
public class SkuOffShelfReqBO {

    private Long userId;

    private String userName;

    private Long supplierId;

    private Long agreementId;

    private List<Long> skuIdList;
}
