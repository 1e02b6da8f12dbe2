/*
 * Status change tasks for SKUs under one agreement and supplier, with the operator who submits
 * them.
 */
package com.elreno.commodity.busi.bo.supply;

import com.elreno.commodity.busi.vo.supply.SkuStatusChangeTaskVO;

import java.util.List;

import lombok.Data;

@Data
public class SkuStatusChangeReqBO {

    private Long agreementId;

    private Long supplierId;

    private Long userId;

    private String userName;

    private List<SkuStatusChangeTaskVO> skuStatusChangeTaskList;
}
