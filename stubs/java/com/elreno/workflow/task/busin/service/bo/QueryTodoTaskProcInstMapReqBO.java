// Stand-in for the workflow centre's to-do query request: the user, the business type and, optionally,
// the process instances to look among.
package com.elreno.workflow.task.busin.service.bo;

import java.util.List;

import lombok.Data;

@Data
public class QueryTodoTaskProcInstMapReqBO {

    private Long userId;

    private String businessType;

    private List<String> procInstIds;
}
