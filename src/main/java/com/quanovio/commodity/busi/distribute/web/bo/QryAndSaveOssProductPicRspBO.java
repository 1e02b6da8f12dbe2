/*
 * Response with no fields of its own; equality and hash code also take in the inherited base
 * fields.
 */
package com.quanovio.commodity.busi.distribute.web.bo;

import com.quanovio.plugin.base.bo.RspBusiBaseBO;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class QryAndSaveOssProductPicRspBO extends RspBusiBaseBO {
}
