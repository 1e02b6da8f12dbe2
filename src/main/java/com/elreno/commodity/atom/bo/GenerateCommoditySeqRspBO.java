/*
 * Carries one generated Long commodityId; Lombok supplies the accessors.
 */
package com.elreno.commodity.atom.bo;

import lombok.Data;

@Data
public class GenerateCommoditySeqRspBO {

    private Long commodityId;
}
