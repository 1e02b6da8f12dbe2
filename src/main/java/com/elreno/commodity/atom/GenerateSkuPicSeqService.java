/*
 * Declares one no-argument call that returns a SKU picture sequence response.
 */
package com.elreno.commodity.atom;

import com.elreno.commodity.atom.bo.GenerateSkuPicSeqRspBO;

public interface GenerateSkuPicSeqService {

    GenerateSkuPicSeqRspBO generateSkuPicSeq();
}
