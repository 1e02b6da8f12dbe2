/*
 * Lombok @Data bean for one message of a msgType, with operator and receiver each stored as an id
 * and name, plus operateTime; StationMsgDetailLog lines share its msgId.
 */
package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

@Data
public class StationMsgLog {

    private Long msgId;

    private Integer msgType;

    private Long supplierId;

    private String supplierName;

    private Long operatorId;

    private String operator;

    private Date operateTime;

    private Long receiveId;

    private String receiveName;

    private Long createLoginId;

    private Date createTime;

    private Integer isDelete;
}
