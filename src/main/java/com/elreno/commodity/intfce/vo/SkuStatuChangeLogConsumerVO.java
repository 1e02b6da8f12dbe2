/*
 * One supplierId with its skuIds; same fields as CreateApproveConsumerReqVO.
 */
package com.elreno.commodity.intfce.vo;

import java.util.List;

import lombok.Data;

@Data
public class SkuStatuChangeLogConsumerVO {

    private Long supplierId;

    private List<Long> skuIds;
}
