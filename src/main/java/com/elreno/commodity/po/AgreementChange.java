package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

@Data
public class AgreementChange {

    private Long changeId;

    private Long agreementId;

    private Long supplierId;

    private Integer state;

    private Long updateLoginId;

    private Date updateTime;
}
