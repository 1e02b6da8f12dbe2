/*
 * Declares one no-argument call that returns a supplier agreement sequence response.
 */
package com.elreno.commodity.atom;

import com.elreno.commodity.atom.bo.GenerateSupplierAgrSeqRspBO;

public interface GeneratesupplierAgrSeqService {

    GenerateSupplierAgrSeqRspBO generatesupplierAgrSeq();
}
