/*
 * Holds one agreement and supplier line under a msgId, with names stored beside their ids;
 * StationMsgLog carries the same msgId.
 */
package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

@Data
public class StationMsgDetailLog {

    private Long msgId;

    private Long agreementId;

    private String agreementName;

    private Long supplierId;

    private String supplierName;

    private Long createLoginId;

    private Date createTime;

    private Integer isDelete;
}
