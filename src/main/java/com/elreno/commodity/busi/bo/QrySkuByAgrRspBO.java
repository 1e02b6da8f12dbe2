/*
 * Supplier header, an isLogin flag and QrySkuAgrRspVO rows. It does not extend the platform base
 * response, so resultMsg carries any message.
 */
package com.elreno.commodity.busi.bo;

import com.elreno.commodity.busi.vo.QrySkuAgrRspVO;

import java.util.List;

import lombok.Data;

@Data
public class QrySkuByAgrRspBO {

    private Long supplierId;

    private String supplierName;

    private Boolean isLogin;

    private List<QrySkuAgrRspVO> skuAgrs;

    private String resultMsg;
}
