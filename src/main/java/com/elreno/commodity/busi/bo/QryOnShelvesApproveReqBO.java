/*
 * Carries only a Byte skuLocation filter, with Lombok-generated accessors.
 */
package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class QryOnShelvesApproveReqBO {

    private Byte skuLocation;
}
