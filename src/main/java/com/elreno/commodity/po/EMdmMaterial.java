/*
 * Lombok @Data bean holding a materialCode, its longDesc text and a catalogId.
 */
package com.elreno.commodity.po;

import lombok.Data;

@Data
public class EMdmMaterial {

    private String materialCode;

    private String longDesc;

    private Long catalogId;
}
