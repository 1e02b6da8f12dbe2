/*
 * Lombok @Data bean for an approval record under an approveId, with approver, approveTime,
 * skuNumber, and reject and suggest text; SkuApproveDetailLog shares its approveId.
 */
package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

@Data
public class SkuApproveLog {

    private Long approveId;

    private Long supplierId;

    private String approver;

    private Date approveTime;

    private Integer approveType;

    private Integer skuNumber;

    private String rejectContent;

    private String suggestContent;

    private String remark;

    private Long createLoginId;

    private Date createTime;

    private Long updateLoginId;

    private Date updateTime;

    private Integer isDelete;
}
