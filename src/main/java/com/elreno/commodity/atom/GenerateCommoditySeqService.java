/*
 * Declares one no-argument call that returns a commodity sequence response.
 */
package com.elreno.commodity.atom;

import com.elreno.commodity.atom.bo.GenerateCommoditySeqRspBO;

public interface GenerateCommoditySeqService {

    GenerateCommoditySeqRspBO generateCommoditySeq();
}
