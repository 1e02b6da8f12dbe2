/*
 * Lombok @Data request bean with operator, outcome and comment fields, plus a nested sku that
 * holds one supplierId and a list of skuIds.
 */
package com.elreno.commodity.intfce.bo;

import com.elreno.commodity.intfce.vo.CreateApproveConsumerReqVO;

import java.util.Date;

import lombok.Data;

@Data
public class CreateApproveConsumerReqBO {

    private Long operatorId;

    private String operatorName;

    private Integer operateType;

    private Integer approveSkuState;

    private Integer success;

    private String resultMsg;

    private String comment;

    private String rejectMsg;

    private Date createTime;

    private String randomStr;

    private CreateApproveConsumerReqVO sku;
}
