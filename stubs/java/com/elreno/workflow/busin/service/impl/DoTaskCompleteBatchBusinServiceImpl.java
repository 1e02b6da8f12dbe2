// Stand-in for the workflow centre's batch completion service: completes each task in the in-memory engine
// and answers, in businessIds, the business ids of the requests whose task is unknown or no longer open.
package com.elreno.workflow.busin.service.impl;

import com.elreno.workflow.bo.DoTaskCompleteBatchReqBO;
import com.elreno.workflow.bo.DoTaskCompleteBatchRspBO;
import com.elreno.workflow.bo.DoTaskCompleteReqBO;
import com.elreno.workflow.busin.service.DoTaskCompleteBatchBusinService;
import com.elreno.workflow.engine.InMemoryProcessEngine;

import java.util.ArrayList;
import java.util.List;

public class DoTaskCompleteBatchBusinServiceImpl implements DoTaskCompleteBatchBusinService {

    private InMemoryProcessEngine processEngine;

    public void setProcessEngine(InMemoryProcessEngine processEngine) {
        this.processEngine = processEngine;
    }

    @Override
    public DoTaskCompleteBatchRspBO doTaskCompleteBatch(DoTaskCompleteBatchReqBO doTaskCompleteBatchReqBO) {
        DoTaskCompleteBatchRspBO rsp = new DoTaskCompleteBatchRspBO();
        if (doTaskCompleteBatchReqBO == null || doTaskCompleteBatchReqBO.getDoTaskCompleteReqBOS() == null
                || doTaskCompleteBatchReqBO.getDoTaskCompleteReqBOS().isEmpty()) {
            rsp.setRespCode("8888");
            return rsp;
        }
        List<Long> failed = new ArrayList<>();
        for (DoTaskCompleteReqBO req : doTaskCompleteBatchReqBO.getDoTaskCompleteReqBOS()) {
            if (!processEngine.complete(req.getTaskId(), req.getSeqFlowId(), req.getVariable())) {
                failed.add(req.getBusinessId());
            }
        }
        rsp.setBusinessIds(failed);
        rsp.setRespCode("0000");
        return rsp;
    }
}
