/*
 * Carries one generated Long skuId; Lombok supplies the accessors.
 */
package com.elreno.commodity.atom.bo;

import lombok.Data;

@Data
public class GenerateSkuSeqRspBO {

    private Long skuId;
}
