/*
 * success is a primitive boolean, so Lombok generates isSuccess() and an unset value reads as
 * false.
 */
package com.elreno.commodity.busi.bo.agreement;

import lombok.Data;

@Data
public class AddAgrDetailChangeRspBO {

    private boolean success;
}
