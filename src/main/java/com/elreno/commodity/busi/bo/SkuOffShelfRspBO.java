/*
 * Reports a description with total, success and fail counts for an off-shelf batch.
 */
package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class SkuOffShelfRspBO {

    private String respDesc;

    private Integer totalCount;

    private Integer successCount;

    private Integer failCount;
}
