// Stand-in for the workflow centre's service that starts one process instance.
package com.elreno.workflow.busin.service;

import com.elreno.workflow.bo.BpmStartReqBO;
import com.elreno.workflow.bo.BpmStartRspBO;

public interface BpmStartBusinService {

    BpmStartRspBO bpmStart(BpmStartReqBO bpmStartReqBO);
}
