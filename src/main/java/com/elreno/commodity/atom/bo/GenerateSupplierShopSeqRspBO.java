/*
 * Carries one generated Long supplierShopId; Lombok supplies the accessors.
 */
package com.elreno.commodity.atom.bo;

import lombok.Data;

@Data
public class GenerateSupplierShopSeqRspBO {

    private Long supplierShopId;
}
