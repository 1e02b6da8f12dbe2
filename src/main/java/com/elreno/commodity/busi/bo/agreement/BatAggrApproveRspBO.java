/*
 * The counts are Integer, so any that are left unset stay null rather than zero.
 */
package com.elreno.commodity.busi.bo.agreement;

import lombok.Data;

/**
 * 批量审核协议业务服务出参
 */
@Data
public class BatAggrApproveRspBO {

    private Integer successCount;

    private Integer errorCount;

    private Integer totalCount;
}
