/*
 * Attachment ID, address, name and type; these are the same fields as in
 * ModityAgrOtherAttachReqVO.
 */
package com.elreno.commodity.busi.vo.agreement;

import lombok.Data;

/**
 * 修改协议：协议附件
 */
@Data
public class ModityAgrAttachReqVO {

    private Long attachmentId;

    private String attachmentAddr;

    private String attachmentName;

    private Byte attachmentType;
}
