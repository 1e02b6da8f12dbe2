/*
 * Applies one taskStatus, approval comment, operator and update stamp to every task id in
 * taskIdList, so a batch shares a single decision.
 */
package com.quanovio.commodity.busi.bo;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class SkuApprTaskParamBO {

    private Byte taskStatus;

    private String approvalComment;

    private Long operId;

    private String operName;

    private Long updateLoginId;

    private Date updateTime;

    private List<String> taskIdList;
}
