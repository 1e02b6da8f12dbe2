/*
 * Carries the same fields as UpdateAgrProducerServiceReqBo except agrLocation, plus a list with
 * one AddAgrProducerChangeLogReqVO per before/after producer change.
 */
package com.gd.commodity.intfce.bo.agreement;

import com.gd.commodity.busi.vo.agreement.AddAgrProducerChangeLogReqVO;

import java.util.List;

import lombok.Data;

/**
 * 编制人变更消息：AssignStatusChangeConsumer 读取 agreementIds、assignUserId、assignUserName、supplierId、userId、userName
 */
@Data
public class AssignStatusChangeConsumerBO {

    private Long userId;

    private String userName;

    private Long supplierId;

    private List<Long> agreementIds;

    private Long assignUserId;

    private String assignUserName;

    /**
     * Carries ready-made change-log entries, so the receiver does not need to work out the
     * previous producer names itself.
     */
    private List<AddAgrProducerChangeLogReqVO> addAgrProducerChangeLogReqVOs;
}
