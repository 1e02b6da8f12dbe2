/*
 * Carries one generated Long skuPicId; Lombok supplies the accessors.
 */
package com.elreno.commodity.atom.bo;

import lombok.Data;

@Data
public class GenerateSkuPicSeqRspBO {

    private Long skuPicId;
}
