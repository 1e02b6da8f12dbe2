/*
 * Matches ModityAgrAttachReqVO field for field; only the class, and so where it is used, differs.
 */
package com.elreno.commodity.busi.vo.agreement;

import lombok.Data;

/**
 * 修改协议：其他附件
 */
@Data
public class ModityAgrOtherAttachReqVO {

    private Long attachmentId;

    private String attachmentAddr;

    private String attachmentName;

    private Byte attachmentType;
}
