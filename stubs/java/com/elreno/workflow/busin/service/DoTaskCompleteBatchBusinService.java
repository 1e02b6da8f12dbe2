// Stand-in for the workflow centre's service that completes several tasks at once.
package com.elreno.workflow.busin.service;

import com.elreno.workflow.bo.DoTaskCompleteBatchReqBO;
import com.elreno.workflow.bo.DoTaskCompleteBatchRspBO;

public interface DoTaskCompleteBatchBusinService {

    DoTaskCompleteBatchRspBO doTaskCompleteBatch(DoTaskCompleteBatchReqBO doTaskCompleteBatchReqBO);
}
