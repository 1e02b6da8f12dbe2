/*
 * Returns two separate views, supplierInfo and vendorInfo, as distinct VO objects; either one can
 * be null independently of the other.
 */
package com.elreno.commodity.busi.bo;

import com.elreno.commodity.busi.vo.QrySupplierRspVO;
import com.elreno.commodity.busi.vo.QryVendorRspVO;

import lombok.Data;

@Data
public class QrySupplierAndVendorInfoRspBO {

    private QrySupplierRspVO supplierInfo;

    private QryVendorRspVO vendorInfo;
}
