/*
 * Looks up the name for the catalogue whose string catalogId is given in the request.
 */
package com.elreno.commodity.busi;

import com.elreno.commodity.busi.bo.MdmQryCatalogNameReqBO;
import com.elreno.commodity.busi.bo.MdmQryCatalogNameRspBO;

public interface MdmQryCatalogNameService {

    MdmQryCatalogNameRspBO qryCatalogName(MdmQryCatalogNameReqBO mdmQryCatalogNameReqBO);
}
