/*
 * Carries the single producerId whose agreements are updated.
 */
package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class UpdateAgrStatusByProducerReqBo {

    private Long producerId;
}
