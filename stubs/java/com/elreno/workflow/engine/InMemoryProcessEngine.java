// Stand-in for the workflow centre's process engine, kept in memory (Spring bean "processEngine") for as long
// as the application runs. Every process has one approval step: a start creates a process instance and its
// one open task, each with a new id; completing that task closes it with the chosen sequence flow and ends
// the instance. The workflow services in busin.service.impl answer through it, and
// openTasks(businessType) gives the open tasks of a business type for a to-do query.
// Ids are numeric strings from one counter that starts at the start-up time, so they do not repeat ids of
// an earlier run that the database may still hold.
package com.elreno.workflow.engine;

import com.elreno.workflow.bo.BpmStartReqBO;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang3.StringUtils;

public class InMemoryProcessEngine {

    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    private final Map<String, ProcessInstance> instances = new LinkedHashMap<>();

    private final Map<String, Task> tasks = new LinkedHashMap<>();

    /** Why a start request cannot be started, or null when it can. */
    public static String checkStart(BpmStartReqBO req) {
        if (req == null) {
            return "启动流程入参不能为空";
        }
        if (StringUtils.isBlank(req.getBusinessType())) {
            return "业务类型[businessType]不能为空";
        }
        if (StringUtils.isBlank(req.getBusinessId())) {
            return "业务ID[businessId]不能为空";
        }
        return null;
    }

    public synchronized ProcessInstance start(BpmStartReqBO req) {
        String error = checkStart(req);
        if (error != null) {
            throw new IllegalArgumentException(error);
        }
        ProcessInstance instance = new ProcessInstance(nextId(), req.getBusinessType(), req.getBusinessId(), req.getVariables());
        Task task = new Task(nextId(), instance);
        instance.addTask(task);
        instances.put(instance.getProcInstId(), instance);
        tasks.put(task.getTaskId(), task);
        return instance;
    }

    /** Completes an open task and ends its instance; false when the task is unknown or no longer open. */
    public synchronized boolean complete(String taskId, String seqFlowId, Map<String, Object> variables) {
        Task task = taskId == null ? null : tasks.get(taskId);
        if (task == null || !task.isOpen()) {
            return false;
        }
        Date now = new Date();
        task.close(seqFlowId, now);
        task.getProcessInstance().end(variables, now);
        return true;
    }

    /** The open tasks of a business type, oldest first. */
    public synchronized List<Task> openTasks(String businessType) {
        List<Task> open = new ArrayList<>();
        for (Task task : tasks.values()) {
            if (task.isOpen() && task.getBusinessType().equals(businessType)) {
                open.add(task);
            }
        }
        return open;
    }

    public synchronized ProcessInstance processInstance(String procInstId) {
        return instances.get(procInstId);
    }

    public synchronized Task task(String taskId) {
        return tasks.get(taskId);
    }

    private String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }
}
