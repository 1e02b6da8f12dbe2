/*
 * Carries one generated Long agreementId; Lombok supplies the accessors.
 */
package com.elreno.commodity.atom.bo;

import lombok.Data;

@Data
public class GenerateSupplierAgrSeqRspBO {

    private Long agreementId;
}
