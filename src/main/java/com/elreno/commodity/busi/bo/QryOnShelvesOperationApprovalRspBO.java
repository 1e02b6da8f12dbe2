package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class QryOnShelvesOperationApprovalRspBO {

    private Long skuId;

    private String skuName;

    private Long supplierId;

    private Long agreementId;

    private String taskId;
}
