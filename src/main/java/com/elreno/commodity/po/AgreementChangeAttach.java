/*
 * Lombok @Data bean for one attachment, stored as an address and a name, tied to a change by
 * changeId and changeCode.
 */
package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

@Data
public class AgreementChangeAttach {

    private Long changeId;

    private String changeCode;

    private Long agreementId;

    private Long supplierId;

    private String attachmentAddr;

    private String attachmentName;

    private Long createLoginId;

    private Date createTime;

    private Integer isDelete;
}
