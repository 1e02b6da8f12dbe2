/*
 * Identifies the agreement by agreementId plus supplierId, and the change by changeId plus
 * changeCode, then carries the result and comment.
 */
package com.elreno.commodity.busi.bo.agreement;

import lombok.Data;

/**
 * 审核协议请求中的一条协议申请
 */
@Data
public class AggrApproveReqBO {

    private Long agreementId;

    private Long supplierId;

    private Integer approveType;

    private Long changeId;

    private String changeCode;

    private Integer approveResult;

    private String comment;
}
