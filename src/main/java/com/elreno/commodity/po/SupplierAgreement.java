/*
 * Lombok @Data bean for a supplier agreement. It holds ids and names of supplier, vendor and
 * producer, and status, location and type codes as Bytes. It also holds effDate and expDate, and
 * Integer terms that AgrChangeConsumerReqBO and AgreementMajorChange repeat by name.
 */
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

    /**
     * A Byte, while status requests send agreementStatus as an Integer; a cast from outside -128
     * to 127 wraps instead of failing.
     */
    private Byte agreementStatus;

    private Long producerId;

    private String producerName;

    private Byte assignStatus;

    private Long updateLoginId;

    private Date updateTime;

    private String entAgreementCode;

    private Long vendorId;

    private String vendorName;

    private String vendorContact;

    private String vendorPhone;

    private Byte agreementType;

    private Date effDate;

    private Date expDate;

    private Integer taxRate;

    private Integer prePayEnt;

    private Integer matPayEnt;

    private Integer proPayEnt;

    private Integer verPayEnt;

    private Integer pilPayEnt;

    private Integer quaPayEnt;

    private Integer matPaySup;

    private Integer proPaySup;

    private Integer verPaySup;

    private Integer pilPaySup;

    private Integer quaPaySup;

    private Integer prePaySup;

    private Integer supplyCycle;

    /**
     * Spelled warantty, matching AgreementMajorChange.postWarantty but not
     * AgrChangeConsumerReqBO.waranty.
     */
    private Integer warantty;

    private Byte isDispatch;

    private Date signTime;

    private Byte scopeType;

    private Integer adjustPrice;

    private String adjustPriceFormula;

    private Byte isAdjustPriceFormula;

    private Byte isModifyBuyPrice;

    private Long adjustPriceFormulaId;

    private String adjustPriceFormulaName;

    private String adjustPriceFormulaValue;

    private Byte isAddPrice;

    private String materialNameSum;

    private String payClause;

    private Integer serviceRate;

    private String remark;

    private String matterName;
}
