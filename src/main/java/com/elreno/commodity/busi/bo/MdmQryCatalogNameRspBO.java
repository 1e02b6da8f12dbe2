/*
 * Pairs a respCode and respDesc status with one MdmQryCatalogNameRspVO payload, which is present
 * or null independently of the status.
 */
package com.elreno.commodity.busi.bo;

import com.elreno.commodity.busi.vo.MdmQryCatalogNameRspVO;

import lombok.Data;

@Data
public class MdmQryCatalogNameRspBO {

    private String respCode;

    private String respDesc;

    private MdmQryCatalogNameRspVO mdmQryCatalogNameRspVO;
}
