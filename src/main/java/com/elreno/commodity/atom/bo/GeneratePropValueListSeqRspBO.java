/*
 * Carries one generated Long propValueListId; Lombok supplies the accessors.
 */
package com.elreno.commodity.atom.bo;

import lombok.Data;

@Data
public class GeneratePropValueListSeqRspBO {

    private Long propValueListId;
}
