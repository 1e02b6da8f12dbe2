/*
 * One scope entry for an agreement: a scopeType with a Long scopeCode and its scopeName stored
 * beside it.
 */
package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

/**
 * 协议适用范围
 */
@Data
public class AgreementScope {

    private Long agreementId;

    private Long supplierId;

    private Byte scopeType;

    private Long scopeCode;

    private String scopeName;

    private Long createLoginId;

    private Date createTime;

    private Byte isDelete;
}
