/*
 * Agreement list filters by name, codes, vendor, producer, type, dispatch flag, location and a
 * signing time window, with Integer paging.
 */
package com.elreno.commodity.busi.bo.supply;

import java.util.Date;

import lombok.Data;

@Data
public class QrySkuInfoChangeAgrListReqBO {

    private Long userId;

    private String agreementName;

    private String plaAgreementCode;

    private String entAgreementCode;

    private String vendorName;

    private String producerName;

    /**
     * agreementType and isDispatch are Integer here but Byte in QrySkuInfoChangeAgrListRspBO.
     */
    private Integer agreementType;

    private Integer isDispatch;

    private Byte agrLocation;

    /**
     * signStartTime and signEndTime bound the signing date range; either may be null.
     */
    private Date signStartTime;

    private Date signEndTime;

    private Integer pageNo;

    private Integer pageSize;
}
