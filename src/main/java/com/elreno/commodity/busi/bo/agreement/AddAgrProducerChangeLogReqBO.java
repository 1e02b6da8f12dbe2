/*
 * Operator and supplier, the agreement IDs affected, a location byte and the user newly assigned
 * to them.
 */
package com.elreno.commodity.busi.bo.agreement;

import java.util.List;

import lombok.Data;

@Data
public class AddAgrProducerChangeLogReqBO {

    private Long userId;

    private String userName;

    private Long supplierId;

    private List<Long> agreementIds;

    private Byte agrLocation;

    private Long assignUserId;

    private String assignUserName;
}
