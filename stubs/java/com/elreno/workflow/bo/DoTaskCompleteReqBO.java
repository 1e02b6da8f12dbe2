// Stand-in for the workflow centre's request to complete one task.
package com.elreno.workflow.bo;

import java.util.Map;

import lombok.Data;

@Data
public class DoTaskCompleteReqBO {

    private String taskId;

    private String businessType;

    private Long businessId;

    private String seqFlowId;

    private String comment;

    private Long userId;

    private String operateName;

    private Map<String, Object> variable;
}
