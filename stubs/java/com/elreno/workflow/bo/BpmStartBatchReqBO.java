// Stand-in for the workflow centre's batch start request.
package com.elreno.workflow.bo;

import java.util.List;

import lombok.Data;

@Data
public class BpmStartBatchReqBO {

    private Long userId;

    private List<BpmStartReqBO> bpmStartReqBOS;
}
