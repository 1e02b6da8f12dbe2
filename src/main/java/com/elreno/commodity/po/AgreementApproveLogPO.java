/*
 * Lombok @Data bean for one approval record. It shares seven field names with each of the four
 * Agr*ConsumerReqBO classes: agreementId, changeId, supplierId, changeCode, approveType,
 * approveResult and comment.
 */
package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

@Data
public class AgreementApproveLogPO {

    private Long agreementId;

    private Long changeId;

    private Long supplierId;

    private String changeCode;

    private Integer approveType;

    /** 审批结果：0 驳回，1 通过，2 待审批 */
    private Integer approveResult;

    private String comment;

    private Long createLoginId;

    private Date createTime;

    private Long updateLoginId;

    private Date updateTime;

    private Integer isDelete;
}
