/*
 * One agreement row with IDs, names and codes, Byte type and location flags, and changeNum
 * counting its SKU information changes.
 */
package com.elreno.commodity.busi.bo.supply;

import lombok.Data;

@Data
public class QrySkuInfoChangeAgrListRspBO {

    private Long agreementId;

    private Long supplierId;

    private String agreementName;

    private String plaAgreementCode;

    private String entAgreementCode;

    private String vendorName;

    private String producerName;

    private Byte agreementType;

    private Byte isDispatch;

    private Byte agrLocation;

    private Integer changeNum;
}
