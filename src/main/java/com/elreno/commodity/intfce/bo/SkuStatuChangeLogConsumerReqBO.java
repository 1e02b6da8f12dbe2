/*
 * Lombok @Data bean pairing preState and postState with an operator, approveComments and a nested
 * sku that holds one supplierId and its skuIds.
 */
package com.elreno.commodity.intfce.bo;

import com.elreno.commodity.intfce.vo.SkuStatuChangeLogConsumerVO;

import lombok.Data;

@Data
public class SkuStatuChangeLogConsumerReqBO {

    private Long operatorId;

    private Integer preState;

    private Integer postState;

    private String approveComments;

    private String randomStr;

    private SkuStatuChangeLogConsumerVO sku;
}
