/*
 * Holds a single Long commodityPicId, with getters, setters, equals, hashCode and toString
 * generated by Lombok @Data.
 */
package com.elreno.commodity.atom.bo;

import lombok.Data;

@Data
public class GenerateCommodityPicSeqRspBO {

    private Long commodityPicId;
}
