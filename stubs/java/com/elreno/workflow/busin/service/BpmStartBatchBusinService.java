// Stand-in for the workflow centre's service that starts several process instances at once.
package com.elreno.workflow.busin.service;

import com.elreno.workflow.bo.BpmStartBatchReqBO;
import com.elreno.workflow.bo.BpmStartBatchRspBO;

public interface BpmStartBatchBusinService {

    BpmStartBatchRspBO bpmStartBatch(BpmStartBatchReqBO bpmStartBatchReqBO);
}
