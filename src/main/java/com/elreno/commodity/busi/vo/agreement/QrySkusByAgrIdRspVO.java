/*
 * Declares a response VO with no fields or methods of its own.
 */
package com.elreno.commodity.busi.vo.agreement;

public class QrySkusByAgrIdRspVO {
}
