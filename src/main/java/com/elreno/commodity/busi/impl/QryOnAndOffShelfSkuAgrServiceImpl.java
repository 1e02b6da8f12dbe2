/*
 * Lists one page of a supplier's agreements for managing items on and off the shelf. It looks up
 * the logged-in user, uses that user's company id as the supplier filter, runs a paged agreement
 * query, and then fills in each row's SKU count with a separate query. All three dependencies are
 * injected through setters and must be set before the query method runs. Any failure is logged and
 * rethrown as one business exception.
 */
package com.elreno.commodity.busi.impl;

import com.elreno.commodity.busi.QryOnAndOffShelfSkuAgrService;
import com.elreno.commodity.busi.bo.supply.BusiQryOnAndOffShelfSkuAgrReqBO;
import com.elreno.commodity.busi.bo.supply.BusiQryOnAndOffShelfSkuAgrRspBO;
import com.elreno.commodity.dao.SupplierAgreementMapper;
import com.elreno.commodity.dao.SupplierAgreementSkuMapper;
import com.elreno.user.userInfo.busi.SelectUserInfoByUserIdBusiService;
import com.elreno.user.userInfo.busi.bo.SelectUserInfoByUserIdReqBO;
import com.elreno.user.userInfo.busi.bo.SelectUserInfoByUserIdRspBO;
import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.db.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QryOnAndOffShelfSkuAgrServiceImpl implements QryOnAndOffShelfSkuAgrService {

    private static final Logger logger = LoggerFactory.getLogger(QryOnAndOffShelfSkuAgrServiceImpl.class);
    /**
     * Read once when the instance is created, so later changes to the log level do not change
     * whether the request is logged.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    // 查询用户信息服务
    private SelectUserInfoByUserIdBusiService selectUserInfoByUserIdBusiService;
    // 获得供应商协议
    private SupplierAgreementMapper supplierAgreementMapper;
    // 协议商品表
    private SupplierAgreementSkuMapper supplierAgreementSkuMapper;


    /**
     * Changes the caller's request object: its supplier id is overwritten with the user's company
     * id, so any supplier id the caller sent is ignored.
     */
    @Override
    public RspPageBO<BusiQryOnAndOffShelfSkuAgrRspBO> qryOnAndOffShelfSkuAgr(BusiQryOnAndOffShelfSkuAgrReqBO busiQryOnAndOffShelfSkuAgrReqBO) {

        if (isDebugEnabled) {
            logger.debug("查询上下架商品协议列表业务服务实现入参：" + busiQryOnAndOffShelfSkuAgrReqBO.toString());
        }
        RspPageBO<BusiQryOnAndOffShelfSkuAgrRspBO> rsp = new RspPageBO<BusiQryOnAndOffShelfSkuAgrRspBO>();

        try {
            List<BusiQryOnAndOffShelfSkuAgrRspBO> list = new ArrayList<BusiQryOnAndOffShelfSkuAgrRspBO>();

            SelectUserInfoByUserIdReqBO selectUserInfoByUserIdReqBO = new SelectUserInfoByUserIdReqBO();
            selectUserInfoByUserIdReqBO.setUserId(busiQryOnAndOffShelfSkuAgrReqBO.getUserId());
            SelectUserInfoByUserIdRspBO selectUserInfoByUserIdRspBO = selectUserInfoByUserIdBusiService.selectUserInfoByUserId(selectUserInfoByUserIdReqBO);

            Long supplierId = selectUserInfoByUserIdRspBO.getCompId();

            // 根据登陆Id 获得供应商id
            busiQryOnAndOffShelfSkuAgrReqBO.setSupplierId(supplierId);

            // Page number and size must both be non-null, since they are unboxed here. A null
            // value surfaces only as the generic business exception below.
            Page<Map<String, Object>> page = new Page<Map<String, Object>>(busiQryOnAndOffShelfSkuAgrReqBO.getPageNo().intValue(), busiQryOnAndOffShelfSkuAgrReqBO.getPageSize().intValue());

            // The same page object is passed in and read for the totals afterwards. The list that
            // comes back may be null.
            list = supplierAgreementMapper.qryOnAndOffShelfAgreement(page, busiQryOnAndOffShelfSkuAgrReqBO);

            if(list != null && list.size() > 0){
                for (BusiQryOnAndOffShelfSkuAgrRspBO busiQryOnAndOffShelfSkuAgrRspBO : list) {

                    // Runs one count query per row, keyed by the row's agreement id, supplier id
                    // and agreement location. A page of 10 agreements therefore costs 10 extra
                    // queries.
                    int skuNum = supplierAgreementSkuMapper.selectONAndOffSkuNumByAgreementId(busiQryOnAndOffShelfSkuAgrRspBO.getAgreementId(),busiQryOnAndOffShelfSkuAgrRspBO.getSupplierId(),busiQryOnAndOffShelfSkuAgrRspBO.getAgrLocation());
                    busiQryOnAndOffShelfSkuAgrRspBO.setSkuNum(skuNum);


                }
            }

            rsp.setRecordsTotal(page.getTotalCount());
            rsp.setTotal(page.getTotalPages());
            // If the mapper returned null, the rows are null rather than an empty list.
            rsp.setRows(list);

        } catch (Exception e) {
            logger.error("查询上下架商品协议列表业务服务出错" + e);
            // The original exception is not attached, so callers get only this fixed code and
            // message.
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "查询上下架商品协议列表业务服务出错");
        }


        return rsp;
    }


    /**
     * Setter used to inject the dependency.
     */
    public void setSelectUserInfoByUserIdBusiService(SelectUserInfoByUserIdBusiService selectUserInfoByUserIdBusiService) {
        this.selectUserInfoByUserIdBusiService = selectUserInfoByUserIdBusiService;
    }

    public void setSupplierAgreementMapper(SupplierAgreementMapper supplierAgreementMapper) {
        this.supplierAgreementMapper = supplierAgreementMapper;
    }

    public void setSupplierAgreementSkuMapper(SupplierAgreementSkuMapper supplierAgreementSkuMapper) {
        this.supplierAgreementSkuMapper = supplierAgreementSkuMapper;
    }
}
