// Stand-in for the workflow centre's to-do query service (see impl/QryTodoTaskProcInstMapBusiServiceImpl).
package com.elreno.workflow.task.busin.service;

import com.elreno.workflow.task.busin.service.bo.QueryTodoTaskProcInstMapReqBO;
import com.elreno.workflow.task.busin.service.bo.QueryTodoTaskProcInstMapRspBO;

public interface QryTodoTaskProcInstMapBusiService {

    QueryTodoTaskProcInstMapRspBO queryTodoTaskProcInstMap(QueryTodoTaskProcInstMapReqBO reqBO);

    QueryTodoTaskProcInstMapRspBO queryTodoTaskProcInstMapA(QueryTodoTaskProcInstMapReqBO reqBO);

    QueryTodoTaskProcInstMapRspBO queryTodoTaskProcInstMapB(QueryTodoTaskProcInstMapReqBO reqBO);
}
