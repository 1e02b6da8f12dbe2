/*
 * Carries one generated Long changeId; Lombok supplies the accessors.
 */
package com.elreno.commodity.atom.bo;

import lombok.Data;

@Data
public class GenerateSkuInfoChangeSeqRspBO {

    private Long changeId;
}
