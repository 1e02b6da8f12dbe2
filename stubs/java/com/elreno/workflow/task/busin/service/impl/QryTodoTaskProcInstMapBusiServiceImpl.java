// Stand-in for the workflow centre's to-do query: the open tasks of the business type in the in-memory engine
// (only those of the given process instances when procInstIds is set), keyed by process instance id. The
// engine assigns no approvers, so every user's to-do list holds all open tasks of the type. The callers'
// three forms (queryTodoTaskProcInstMap, ...MapA, ...MapB) are this one query.
package com.elreno.workflow.task.busin.service.impl;

import com.elreno.workflow.engine.InMemoryProcessEngine;
import com.elreno.workflow.engine.Task;
import com.elreno.workflow.task.busin.service.QryTodoTaskProcInstMapBusiService;
import com.elreno.workflow.task.busin.service.bo.QueryTodoTaskProcInstMapReqBO;
import com.elreno.workflow.task.busin.service.bo.QueryTodoTaskProcInstMapRspBO;
import com.elreno.workflow.task.busin.service.bo.TaskRspBO;

import java.util.LinkedHashMap;
import java.util.Map;

public class QryTodoTaskProcInstMapBusiServiceImpl implements QryTodoTaskProcInstMapBusiService {

    private InMemoryProcessEngine processEngine;

    public void setProcessEngine(InMemoryProcessEngine processEngine) {
        this.processEngine = processEngine;
    }

    @Override
    public QueryTodoTaskProcInstMapRspBO queryTodoTaskProcInstMap(QueryTodoTaskProcInstMapReqBO reqBO) {
        Map<String, TaskRspBO> procinstTaskMap = new LinkedHashMap<>();
        for (Task task : processEngine.openTasks(reqBO.getBusinessType())) {
            if (reqBO.getProcInstIds() == null || reqBO.getProcInstIds().contains(task.getProcInstId())) {
                TaskRspBO taskRspBO = new TaskRspBO();
                taskRspBO.setProcInstId(task.getProcInstId());
                taskRspBO.setTaskId(task.getTaskId());
                procinstTaskMap.put(task.getProcInstId(), taskRspBO);
            }
        }
        QueryTodoTaskProcInstMapRspBO rsp = new QueryTodoTaskProcInstMapRspBO();
        rsp.setProcinstTaskMap(procinstTaskMap);
        return rsp;
    }

    @Override
    public QueryTodoTaskProcInstMapRspBO queryTodoTaskProcInstMapA(QueryTodoTaskProcInstMapReqBO reqBO) {
        return queryTodoTaskProcInstMap(reqBO);
    }

    @Override
    public QueryTodoTaskProcInstMapRspBO queryTodoTaskProcInstMapB(QueryTodoTaskProcInstMapReqBO reqBO) {
        return queryTodoTaskProcInstMap(reqBO);
    }
}
