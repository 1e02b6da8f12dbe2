// Stand-in for the workflow centre's single start service: starts the instance in the in-memory engine.
package com.elreno.workflow.busin.service.impl;

import com.elreno.workflow.bo.BpmStartReqBO;
import com.elreno.workflow.bo.BpmStartRspBO;
import com.elreno.workflow.busin.service.BpmStartBusinService;
import com.elreno.workflow.engine.InMemoryProcessEngine;

public class BpmStartBusinServiceImpl implements BpmStartBusinService {

    private InMemoryProcessEngine processEngine;

    public void setProcessEngine(InMemoryProcessEngine processEngine) {
        this.processEngine = processEngine;
    }

    @Override
    public BpmStartRspBO bpmStart(BpmStartReqBO bpmStartReqBO) {
        BpmStartRspBO rsp = new BpmStartRspBO();
        String error = InMemoryProcessEngine.checkStart(bpmStartReqBO);
        if (error != null) {
            rsp.setRespCode("8888");
            rsp.setRespDesc(error);
            return rsp;
        }
        rsp.setProcInstId(processEngine.start(bpmStartReqBO).getProcInstId());
        rsp.setRespCode("0000");
        rsp.setRespDesc("成功");
        return rsp;
    }
}
