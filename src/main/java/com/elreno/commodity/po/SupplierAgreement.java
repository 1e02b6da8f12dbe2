package com.elreno.commodity.po;

import lombok.Data;

@Data
public class SupplierAgreement {

    private Long agreementId;

    private Long supplierId;

    private Byte agrLocation;

    private String agreementName;

    private String plaAgreementCode;

    private String entAgreementCode;

    private Byte agreementType;

    private Byte isDispatch;

    private String vendorName;

    private String vendorContact;

    private String vendorPhone;

    private Long producerId;

    private String producerName;

    private Byte adjustPrice;

    private String adjustPriceFormula;
}
