/*
 * Declares one operation, generateSkuInfoChange, that takes no input and returns a
 * GenerateSkuInfoChangeSeqRspBO.
 */
package com.elreno.commodity.atom;

import com.elreno.commodity.atom.bo.GenerateSkuInfoChangeSeqRspBO;

public interface GenerateSkuInfoChangeSeqService {

    GenerateSkuInfoChangeSeqRspBO generateSkuInfoChange();
}
