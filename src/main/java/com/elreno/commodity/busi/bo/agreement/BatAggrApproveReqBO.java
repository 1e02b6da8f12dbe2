/*
 * Applies one userId to every entry in approveInfos, so a single approver handles the whole batch.
 */
package com.elreno.commodity.busi.bo.agreement;

import java.util.List;

import lombok.Data;

/**
 * 批量审核协议业务服务入参
 */
@Data
public class BatAggrApproveReqBO {

    private List<AggrApproveReqBO> approveInfos;

    private Long userId;
}
