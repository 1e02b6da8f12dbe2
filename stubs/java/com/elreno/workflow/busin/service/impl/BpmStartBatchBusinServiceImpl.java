// Stand-in for the workflow centre's batch start service: checks every request first, then starts one
// instance per request in the in-memory engine; a business id must be a number, as the answer gives it as Long.
package com.elreno.workflow.busin.service.impl;

import com.elreno.workflow.bo.BpmStartBatchReqBO;
import com.elreno.workflow.bo.BpmStartBatchRspBO;
import com.elreno.workflow.bo.BpmStartBatchVO;
import com.elreno.workflow.bo.BpmStartReqBO;
import com.elreno.workflow.busin.service.BpmStartBatchBusinService;
import com.elreno.workflow.engine.InMemoryProcessEngine;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BpmStartBatchBusinServiceImpl implements BpmStartBatchBusinService {

    private InMemoryProcessEngine processEngine;

    public void setProcessEngine(InMemoryProcessEngine processEngine) {
        this.processEngine = processEngine;
    }

    @Override
    public BpmStartBatchRspBO bpmStartBatch(BpmStartBatchReqBO bpmStartBatchReqBO) {
        BpmStartBatchRspBO rsp = new BpmStartBatchRspBO();
        String error = check(bpmStartBatchReqBO);
        if (error != null) {
            rsp.setRespCode("8888");
            rsp.setRespDesc(error);
            return rsp;
        }
        List<BpmStartBatchVO> vos = new ArrayList<>();
        for (BpmStartReqBO req : bpmStartBatchReqBO.getBpmStartReqBOS()) {
            BpmStartBatchVO vo = new BpmStartBatchVO();
            vo.setBusinessId(Long.valueOf(req.getBusinessId()));
            vo.setProcinstId(processEngine.start(req).getProcInstId());
            vos.add(vo);
        }
        rsp.setBpmStartBatchVOs(vos);
        rsp.setRespCode("0000");
        rsp.setRespDesc("成功");
        return rsp;
    }

    private static String check(BpmStartBatchReqBO batch) {
        if (batch == null || batch.getBpmStartReqBOS() == null || batch.getBpmStartReqBOS().isEmpty()) {
            return "启动流程集合[bpmStartReqBOS]不能为空";
        }
        for (BpmStartReqBO req : batch.getBpmStartReqBOS()) {
            String error = InMemoryProcessEngine.checkStart(req);
            if (error != null) {
                return error;
            }
            if (!StringUtils.isNumeric(req.getBusinessId())) {
                return "业务ID[" + req.getBusinessId() + "]不是数字";
            }
        }
        return null;
    }
}
