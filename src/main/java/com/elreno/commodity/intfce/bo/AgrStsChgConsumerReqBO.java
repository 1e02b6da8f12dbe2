package com.elreno.commodity.intfce.bo;

import java.util.Date;

import lombok.Data;

/**
 * 协议状态变更审批消息
 */
@Data
public class AgrStsChgConsumerReqBO {

    private Long agreementId;

    private Long supplierId;

    private Long changeId;

    private String changeCode;

    private Integer approveType;

    private Integer approveResult;

    private String comment;

    private Integer agreementStatus;

    private Long operId;

    private Date createTime;
}
