// Stand-in for the workflow centre: a task (approval step) of the in-memory engine (see InMemoryProcessEngine).
package com.elreno.workflow.engine;

import java.util.Date;

public class Task {

    private final String taskId;
    private final ProcessInstance processInstance;
    private Date endTime;
    private String seqFlowId;

    Task(String taskId, ProcessInstance processInstance) {
        this.taskId = taskId;
        this.processInstance = processInstance;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getProcInstId() {
        return processInstance.getProcInstId();
    }

    public String getBusinessType() {
        return processInstance.getBusinessType();
    }

    public String getBusinessId() {
        return processInstance.getBusinessId();
    }

    public ProcessInstance getProcessInstance() {
        return processInstance;
    }

    public boolean isOpen() {
        return endTime == null;
    }

    /** The sequence flow the task was completed with (the callers send "1" to pass, other values to reject). */
    public String getSeqFlowId() {
        return seqFlowId;
    }

    void close(String seqFlowId, Date time) {
        this.seqFlowId = seqFlowId;
        this.endTime = time;
    }
}
