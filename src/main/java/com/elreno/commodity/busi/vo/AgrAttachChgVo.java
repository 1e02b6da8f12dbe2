/*
 * Lombok-backed holder of an attachment's address and name.
 */
package com.elreno.commodity.busi.vo;

import lombok.Data;

/**
 * 协议变更附件
 */
@Data
public class AgrAttachChgVo {

    private String attachmentAddr;

    private String attachmentName;
}
