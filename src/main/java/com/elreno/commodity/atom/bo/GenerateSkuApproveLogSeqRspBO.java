/*
 * Carries one generated Long approveId; Lombok supplies the accessors.
 */
package com.elreno.commodity.atom.bo;

import lombok.Data;

@Data
public class GenerateSkuApproveLogSeqRspBO {

    private Long approveId;
}
