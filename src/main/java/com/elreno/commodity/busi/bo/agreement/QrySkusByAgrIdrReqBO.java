/*
 * Declares a request type with no fields or methods of its own.
 */
package com.elreno.commodity.busi.bo.agreement;

public class QrySkusByAgrIdrReqBO {
}
