/*
 * Off-shelf approval task row: task id, SKU and supplier.
 */
package com.quanovio.commodity.dao.po;

import lombok.Data;

@Data
public class SkuOffShelveApprTask {

    private String taskId;

    private Long skuId;

    private Long supplierId;
}
