/*
 * Serves as both the criteria record and the Page type argument of
 * SupplierAgreementMapper.qryAgrListByUseridAndselectCondAndWaitApproveLogOperate, adding pageNo
 * and pageSize.
 */
package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class QryOperateWaitApproveSkuAgrReqBO {

    private Long userId;

    private Integer qryType;

    private Byte agrLocation;

    private Integer pageNo;

    private Integer pageSize;
}
