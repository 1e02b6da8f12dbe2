// Stand-in for the workflow centre's batch completion answer: businessIds are the business ids whose task could not be completed.
package com.elreno.workflow.bo;

import java.util.List;

import lombok.Data;

@Data
public class DoTaskCompleteBatchRspBO {

    private String respCode;

    private List<Long> businessIds;
}
