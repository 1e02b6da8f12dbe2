/*
 * Declares one no-argument call that returns a SKU approve log sequence response.
 */
package com.elreno.commodity.atom;

import com.elreno.commodity.atom.bo.GenerateSkuApproveLogSeqRspBO;

public interface GenerateSkuApproveLogSeqService {

    GenerateSkuApproveLogSeqRspBO generateSkuApproveLogSeq();
}
