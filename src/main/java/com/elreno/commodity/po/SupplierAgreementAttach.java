/*
 * Stores one attachment of an agreement, keyed by agreementId plus supplierId, with its address,
 * name, Byte type, creator and a logical-delete marker.
 */
package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

/**
 * 供应商协议附件
 */
@Data
public class SupplierAgreementAttach {

    private Long agreementId;

    private Long supplierId;

    private String attachmentAddr;

    private String attachmentName;

    private Byte attachmentType;

    private Long createLoginId;

    private Date createTime;

    /**
     * A Byte, while Constant.IS_DELETE is an Integer; Byte.equals on an Integer returns false even
     * for equal numbers, so a numeric comparison needs intValue.
     */
    private Byte isDelete;
}
