/*
 * Reports a batch result as totalCount, successCount and failCount, plus respDesc and a free-form
 * extJsonString.
 */
package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class SkuPublishOnShelfRspBO {

    private String respDesc;

    private Integer totalCount;

    private Integer successCount;

    private Integer failCount;

    private String extJsonString;
}
