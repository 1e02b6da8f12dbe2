/*
 * Declares a response type that has no fields or methods of its own.
 */
package com.elreno.commodity.busi.bo;

public class QryWaitOnShelveSkusByMyAgrRspBO {
}
