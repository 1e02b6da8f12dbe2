/*
 * One agreement row with its IDs, name, code, a location byte and the number of SKUs counted for
 * it.
 */
package com.elreno.commodity.busi.bo.supply;

import lombok.Data;

@Data
public class BusiQryOnAndOffShelfSkuAgrRspBO {

    private Long agreementId;

    private Long supplierId;

    private String agreementName;

    private String plaAgreementCode;

    private Byte agrLocation;

    private Integer skuNum;
}
