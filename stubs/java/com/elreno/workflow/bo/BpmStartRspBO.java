// Stand-in for the workflow centre's start answer: respCode "0000" and the new process instance id, or an error code and text.
package com.elreno.workflow.bo;

import lombok.Data;

@Data
public class BpmStartRspBO {

    private String respCode;

    private String respDesc;

    private String procInstId;
}
