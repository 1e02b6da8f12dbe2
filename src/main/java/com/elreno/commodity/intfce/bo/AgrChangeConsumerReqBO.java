package com.elreno.commodity.intfce.bo;

import lombok.Data;

@Data
public class AgrChangeConsumerReqBO {

    private Long agreementId;

    private Long supplierId;

    private Long changeId;

    private String changeCode;

    private Integer approveType;

    private Integer approveResult;

    private String comment;

    private Long updateLoginId;
}
