/*
 * Lombok @Data bean for one change on an agreement, identified by changeId and changeCode;
 * postInvalidDate is also carried by AgrDelayConsumerReqBO.
 */
package com.elreno.commodity.po;

import java.util.Date;
import lombok.Data;

@Data
public class AgreementChange {

    private Long changeId;

    private String changeCode;

    private Integer changeType;

    private Long agreementId;

    private Long supplierId;

    /** 状态：0 保存，1 提交（审批中），2 通过，3 驳回 */
    private Integer state;

    private Long createLoginId;

    private Date createTime;

    private Long updateLoginId;

    private Date updateTime;

    private Integer isDelete;


    private Date postInvalidDate;
}
