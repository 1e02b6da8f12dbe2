/*
 * Declares one no-argument call that returns a brand sequence response.
 */
package com.elreno.commodity.atom;

import com.elreno.commodity.atom.bo.GenerateBrandSeqRspBO;

public interface GenerateBrandSeqService {

    GenerateBrandSeqRspBO generateBrandSeq();
}
