/*
 * Carries only the isSuccess flag for a restore-on-shelf call.
 */
package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class SkuRecoOnShelfRspBO {

    private Boolean isSuccess;
}
