/*
 * Carries one generated Long msgId; Lombok supplies the accessors.
 */
package com.elreno.commodity.atom.bo;

import lombok.Data;

@Data
public class GenerateStationMsgLogSeqRspBO {

    private Long msgId;
}
