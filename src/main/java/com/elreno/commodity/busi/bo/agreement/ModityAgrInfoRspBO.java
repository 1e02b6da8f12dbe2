/*
 * Echoes the agreement and supplier IDs with an isSuccess flag and a resultMsg.
 */
package com.elreno.commodity.busi.bo.agreement;

import lombok.Data;

/**
 * 修改协议业务服务出参
 */
@Data
public class ModityAgrInfoRspBO {

    private Long agreementId;

    private Long supplierId;

    private Boolean isSuccess;

    private String resultMsg;
}
