/*
 * Declares a response VO that has no fields or methods of its own.
 */
package com.elreno.commodity.busi.vo.supply;

public class QryPubedSkusByAgrIdRspVO {
}
