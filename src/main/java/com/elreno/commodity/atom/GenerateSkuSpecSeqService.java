/*
 * Declares one no-argument call that returns a SKU spec sequence response.
 */
package com.elreno.commodity.atom;

import com.elreno.commodity.atom.bo.GenerateSkuSpecSeqRspBO;

public interface GenerateSkuSpecSeqService {

    GenerateSkuSpecSeqRspBO generateSkuSpecSeq();
}
