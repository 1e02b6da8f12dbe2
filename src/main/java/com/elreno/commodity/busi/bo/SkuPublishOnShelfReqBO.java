/*
 * Publish request: operator, a target agreement and the SkuPublishOnShelfVO entries to put on
 * shelf.
 */
package com.elreno.commodity.busi.bo;

import com.elreno.commodity.busi.vo.SkuPublishOnShelfVO;

import java.util.List;

import lombok.Data;

@Data
public class SkuPublishOnShelfReqBO {

    private Long userId;

    private String userName;

    private Long agreementId;

    private List<SkuPublishOnShelfVO> skus;
}
