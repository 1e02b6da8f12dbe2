// Stand-in for the workflow centre's task of a to-do answer.
package com.elreno.workflow.task.busin.service.bo;

import lombok.Data;

@Data
public class TaskRspBO {

    private String procInstId;

    private String taskId;
}
