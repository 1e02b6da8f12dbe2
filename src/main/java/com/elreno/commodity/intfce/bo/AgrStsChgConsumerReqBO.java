/*
 * Lombok @Data request bean for an agreement status change; it names the operator operId rather
 * than updateLoginId, and holds agreementStatus as an Integer.
 */
package com.elreno.commodity.intfce.bo;

import java.util.Date;
import lombok.Data;

@Data
public class AgrStsChgConsumerReqBO {

    private Long agreementId;

    private Long supplierId;

    private Long changeId;

    private String changeCode;

    private Integer approveType;

    private Integer approveResult;

    private String comment;

    private Long operId;

    private Date createTime;

    private Integer agreementStatus;
}
