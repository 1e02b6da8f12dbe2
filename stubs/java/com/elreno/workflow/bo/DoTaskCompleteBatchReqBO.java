// Stand-in for the workflow centre's batch task completion request.
package com.elreno.workflow.bo;

import java.util.List;

import lombok.Data;

@Data
public class DoTaskCompleteBatchReqBO {

    private List<DoTaskCompleteReqBO> doTaskCompleteReqBOS;
}
