/*
 * Declares one no-argument call that returns a commodity picture sequence response.
 */
package com.elreno.commodity.atom;

import com.elreno.commodity.atom.bo.GenerateCommodityPicSeqRspBO;

public interface GenerateCommodityPicSeqService {

    GenerateCommodityPicSeqRspBO generateCommodityPicSeq();
}
