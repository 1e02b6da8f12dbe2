package com.elreno.commodity.po;

import lombok.Data;

@Data
public class SupplierAgreement {

    private Long agreementId;

    private Long supplierId;

    private Byte agrLocation;

    private Long updateLoginId;
}
