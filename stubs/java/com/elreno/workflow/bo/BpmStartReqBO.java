// Stand-in for the workflow centre's start request: one process instance for a business object.
package com.elreno.workflow.bo;

import java.util.Map;

import lombok.Data;

@Data
public class BpmStartReqBO {

    private Long applyerId;

    private Long userId;

    private String businessTitle;

    private String businessType;

    private String businessId;

    private String detailUrl;

    private String startFlag;

    private Map<String, Object> variables;
}
