/*
 * Header of an examination request: supplier, approver, approve type, reject and suggestion text,
 * remark and audit fields, plus a list of per-SKU BusiCreateExamineReqInfo entries.
 */
package com.elreno.commodity.busi.bo;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class BusiCreateExamineReqBO {

    private Long supplierId;

    private String approver;

    private Integer approveType;

    private String rejectContent;

    private String suggestContent;

    private String remark;

    private Long createLoginId;

    private Date createTime;

    private Long updateLoginId;

    private List<BusiCreateExamineReqInfo> createExamineInfos;
}
