/*
 * Uses the same four names as AgrStsChgConsumerReqBO's agreementId, supplierId, operId and
 * agreementStatus.
 */
package com.elreno.commodity.intfce.bo;

import lombok.Data;

/**
 * 变更协议状态消息
 */
@Data
public class UpdateAgrStatusConsumerBO {

    private Long agreementId;

    private Long supplierId;

    private Long operId;

    private Integer agreementStatus;
}
