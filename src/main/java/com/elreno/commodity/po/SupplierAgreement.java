package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

@Data
public class SupplierAgreement {

    private Long agreementId;

    private Long supplierId;

    private String supplierName;

    private String agreementName;

    private String plaAgreementCode;

    private Byte agrLocation;

    private Byte agreementStatus;

    private Long producerId;

    private String producerName;

    private Byte assignStatus;

    private Long updateLoginId;

    private Date updateTime;
}
