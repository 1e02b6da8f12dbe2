/*
 * Declares one operation that takes no input and answers with a GenerateSkuSeqRspBO.
 */
package com.elreno.commodity.atom;

import com.elreno.commodity.atom.bo.GenerateSkuSeqRspBO;

public interface GenerateSkuSeqService {

    GenerateSkuSeqRspBO generateSkuSeq();
}
