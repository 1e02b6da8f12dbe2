package com.elreno.commodity.intfce.bo;

import lombok.Data;

/**
 * 协议明细补充审批消息
 */
@Data
public class AgrAddtionalDetailConsumerReqBO {

    private Long agreementId;

    private Long supplierId;

    private Long changeId;

    private String changeCode;

    private Integer approveType;

    private Integer approveResult;

    private String comment;

    private Integer changeType;

    private Long updateLoginId;
}
