/*
 * Carries one generated Long brandId; Lombok supplies the accessors.
 */
package com.elreno.commodity.atom.bo;

import lombok.Data;

@Data
public class GenerateBrandSeqRspBO {

    private Long brandId;
}
