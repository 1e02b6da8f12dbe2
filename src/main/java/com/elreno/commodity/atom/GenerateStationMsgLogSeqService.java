/*
 * Declares one no-argument call that returns a station message log sequence response.
 */
package com.elreno.commodity.atom;

import com.elreno.commodity.atom.bo.GenerateStationMsgLogSeqRspBO;

public interface GenerateStationMsgLogSeqService {

    GenerateStationMsgLogSeqRspBO generateStationMsgLogSeq();
}
