/*
 * Every field exists with the same name and type on AgreementApproveLogPO, which adds changeId,
 * changeCode, comment and isDelete.
 */
package com.elreno.commodity.intfce.bo;

import java.util.Date;

import lombok.Data;

@Data
public class CreateAgrApproveLogConsumerBO {

    private Long agreementId;

    private Long supplierId;

    private Integer approveResult;

    private Integer approveType;

    private Long createLoginId;

    private Date createTime;

    private Long updateLoginId;

    private Date updateTime;
}
