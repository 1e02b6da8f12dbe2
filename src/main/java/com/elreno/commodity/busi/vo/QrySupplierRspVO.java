/*
 * Holds a supplier's ID, name, contact, address and phone.
 */
package com.elreno.commodity.busi.vo;

import lombok.Data;

@Data
public class QrySupplierRspVO {

    private Long supplierId;

    private String supplierName;

    private String supplierContant;

    private String supplierAddress;

    private String supplierPhone;
}
