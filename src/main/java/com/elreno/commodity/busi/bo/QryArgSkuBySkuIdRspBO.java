/*
 * Agreement header and a page of QryArgSkuVO rows for one SKU lookup, with paging totals and a
 * login flag.
 */
package com.elreno.commodity.busi.bo;

import com.elreno.commodity.busi.vo.QryArgSkuVO;
import com.quanovio.plugin.base.bo.RspBusiBaseBO;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper makes equals and hashCode also compare the fields inherited from RspBusiBaseBO, so two
 * responses with equal rows but different response codes differ.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class QryArgSkuBySkuIdRspBO extends RspBusiBaseBO {

    private Boolean isLogin;

    private String plaAgreementCode;

    private String agreementName;

    private List<QryArgSkuVO> qryArgSkuVOs;

    private Integer pageNo;

    private Integer recordsTotal;

    private Integer total;
}
