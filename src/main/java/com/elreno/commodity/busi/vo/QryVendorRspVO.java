/*
 * Holds a vendor's ID, name, contact and phone; unlike the supplier holder, it has no address.
 */
package com.elreno.commodity.busi.vo;

import lombok.Data;

@Data
public class QryVendorRspVO {

    private Long vendorId;

    private String vendorName;

    private String vendorContant;

    private String vendorPhone;
}
