/*
 * Lombok @Data bean that holds, for one agreement, a pre and a post producer as id and name pairs.
 * It stores the agreement and supplier names as text beside their ids.
 */
package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

@Data
public class AgreementAssignLog {

    private Long agreementId;

    private String agreementName;

    private Long preProducerId;

    private String preProducerName;

    private Long postProducerId;

    private String postProducerName;

    private Long supplierId;

    private String supplierName;

    private String operater;

    private Date operateTime;

    private Long createLoginId;

    private Date createTime;

    private Byte isDelete;
}
