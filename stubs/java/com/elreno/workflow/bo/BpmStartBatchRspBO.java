// Stand-in for the workflow centre's batch start answer: one BpmStartBatchVO per started instance.
package com.elreno.workflow.bo;

import java.util.List;

import lombok.Data;

@Data
public class BpmStartBatchRspBO {

    private String respCode;

    private String respDesc;

    private List<BpmStartBatchVO> bpmStartBatchVOs;
}
