/*
 * Declares one no-argument call that returns an agreement change sequence response.
 */
package com.elreno.commodity.atom;

import com.elreno.commodity.atom.bo.GenerateAgrChangeSeqRspBO;

public interface GenerateAgrChangeSeqService {

    GenerateAgrChangeSeqRspBO generateAgrChangeSeq();
}
