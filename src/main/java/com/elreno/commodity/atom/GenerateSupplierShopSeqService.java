/*
 * Declares one no-argument call that returns a supplier shop sequence response.
 */
package com.elreno.commodity.atom;

import com.elreno.commodity.atom.bo.GenerateSupplierShopSeqRspBO;

public interface GenerateSupplierShopSeqService {

    GenerateSupplierShopSeqRspBO generateSupplierShopSeq();
}
