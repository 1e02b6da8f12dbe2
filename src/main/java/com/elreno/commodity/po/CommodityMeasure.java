/*
 * Lombok @Data bean holding one Long measureId and nothing else.
 */
package com.elreno.commodity.po;

import lombok.Data;

@Data
public class CommodityMeasure {

    private Long measureId;
}
