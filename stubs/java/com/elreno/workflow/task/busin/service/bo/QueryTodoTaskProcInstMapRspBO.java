// Stand-in for the workflow centre's to-do query answer: the open tasks keyed by process instance id.
package com.elreno.workflow.task.busin.service.bo;

import java.util.Map;

import lombok.Data;

@Data
public class QueryTodoTaskProcInstMapRspBO {

    private Map<String, TaskRspBO> procinstTaskMap;
}
