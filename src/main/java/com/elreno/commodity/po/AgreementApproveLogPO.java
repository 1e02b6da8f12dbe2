package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

@Data
public class AgreementApproveLogPO {

    private Long agreementId;

    private Long supplierId;

    private Long changeId;

    private String changeCode;

    private Integer approveType;

    private Integer approveResult;

    private String comment;

    private Long createLoginId;

    private Date createTime;

    private Long updateLoginId;

    private Date updateTime;

    private Integer isDelete;
}
