/*
 * Lombok @Data request bean for an agreement delay; postInvalidDate matches AgreementChange's
 * field of the same name and type.
 */
package com.elreno.commodity.intfce.bo;

import java.util.Date;
import lombok.Data;

@Data
public class AgrDelayConsumerReqBO {

    private Long agreementId;

    private Long supplierId;

    private Long changeId;

    private String changeCode;

    private Integer approveType;

    private Integer approveResult;

    private String comment;

    private Long updateLoginId;

    private Date postInvalidDate;
}
