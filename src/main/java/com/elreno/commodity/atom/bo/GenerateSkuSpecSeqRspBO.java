/*
 * Carries one generated Long skuSpecId; Lombok supplies the accessors.
 */
package com.elreno.commodity.atom.bo;

import lombok.Data;

@Data
public class GenerateSkuSpecSeqRspBO {

    private Long skuSpecId;
}
