/*
 * Declares one operation that takes no input and returns its result wrapped in a
 * GeneratePASkuSeqRspBO.
 */
package com.elreno.commodity.atom;

import com.elreno.commodity.atom.bo.GeneratePASkuSeqRspBO;

public interface GeneratePASkuSeqService {

    GeneratePASkuSeqRspBO generatePASkuSeq();
}
