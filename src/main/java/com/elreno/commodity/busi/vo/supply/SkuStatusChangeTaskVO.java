/*
 * Ties one skuId to an approval taskId and seqFlowId, with the business type, comment and operator
 * name needed to complete that task.
 */
package com.elreno.commodity.busi.vo.supply;

import lombok.Data;

@Data
public class SkuStatusChangeTaskVO {

    private Long skuId;

    private String taskId;

    private String businessType;

    private String seqFlowId;

    private String comment;

    private String operateName;
}
