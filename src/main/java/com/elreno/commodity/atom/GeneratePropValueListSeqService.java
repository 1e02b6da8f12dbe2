/*
 * Declares one no-argument call that returns a property value list sequence response.
 */
package com.elreno.commodity.atom;

import com.elreno.commodity.atom.bo.GeneratePropValueListSeqRspBO;

public interface GeneratePropValueListSeqService {

    GeneratePropValueListSeqRspBO generatePropValueListSeq();
}
