/*
 * Declares the type CommodityTypePO, which has no members.
 */
package com.elreno.commodity.po;

public class CommodityTypePO {
}
