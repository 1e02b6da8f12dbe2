// Stand-in for the workflow centre: a process instance of the in-memory engine (see InMemoryProcessEngine).
package com.elreno.workflow.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessInstance {

    private final String procInstId;
    private final String businessType;
    private final String businessId;
    private final Map<String, Object> variables = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private Date endTime;

    ProcessInstance(String procInstId, String businessType, String businessId, Map<String, Object> variables) {
        this.procInstId = procInstId;
        this.businessType = businessType;
        this.businessId = businessId;
        if (variables != null) {
            this.variables.putAll(variables);
        }
    }

    public String getProcInstId() {
        return procInstId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public Map<String, Object> getVariables() {
        return Collections.unmodifiableMap(variables);
    }

    public List<Task> getTasks() {
        return Collections.unmodifiableList(tasks);
    }

    public boolean isEnded() {
        return endTime != null;
    }

    void addTask(Task task) {
        tasks.add(task);
    }

    void end(Map<String, Object> lastVariables, Date time) {
        if (lastVariables != null) {
            variables.putAll(lastVariables);
        }
        endTime = time;
    }
}
