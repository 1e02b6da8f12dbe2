/*
 * One supplierId with a list of skuIds; SkuStatuChangeLogConsumerVO has identical fields.
 */
package com.elreno.commodity.intfce.vo;

import java.util.List;

import lombok.Data;

@Data
public class CreateApproveConsumerReqVO {

    private Long supplierId;

    private List<Long> skuIds;
}
