// Stand-in for the workflow centre: a started instance of a batch start, by business id.
package com.elreno.workflow.bo;

import lombok.Data;

@Data
public class BpmStartBatchVO {

    private Long businessId;

    private String procinstId;
}
