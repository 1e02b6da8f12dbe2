/*
 * Holds agreement and supplier IDs and names, with the creating login ID and the creation time.
 */
package com.elreno.commodity.busi.vo.agreement;

import java.util.Date;

import lombok.Data;

@Data
public class MsgDetailLogVO {

    private Long agreementId;

    private String agreementName;

    private Long supplierId;

    private String supplierName;

    private Long createLoginId;

    private Date createTime;
}
