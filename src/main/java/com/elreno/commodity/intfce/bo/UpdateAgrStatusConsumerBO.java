package com.elreno.commodity.intfce.bo;

import lombok.Data;

@Data
public class UpdateAgrStatusConsumerBO {

    private Long agreementId;

    private Long supplierId;

    private Integer agreementStatus;

    private Long operId;
}
