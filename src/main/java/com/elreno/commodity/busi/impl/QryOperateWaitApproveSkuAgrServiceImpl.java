/*
 * Builds a paged list of agreements that have SKUs waiting for approval by a user, each tagged
 * with how many distinct SKUs are waiting. After checking the request, it calls either the
 * on-shelves approval service (qryType 1) or the SKU change approval service (qryType 4) for one
 * large page. It groups the returned SKU ids by agreement id, then passes the collected agreement
 * ids to the mapper's paged agreement query. Finally it sets each returned agreement's waiting
 * count from that grouping and copies the paging totals from the Page object handed to the mapper.
 */
package com.elreno.commodity.busi.impl;

import com.elreno.commodity.busi.QryChangeSkuOperationApprovalService;
import com.elreno.commodity.busi.QryOnShelvesOperationApprovalService;
import com.elreno.commodity.busi.QryOperateWaitApproveSkuAgrService;
import com.elreno.commodity.busi.bo.QryChangeSkuOperationApprovalReqBO;
import com.elreno.commodity.busi.bo.QryChangeSkuOperationApprovalRspBO;
import com.elreno.commodity.busi.bo.QryOnShelvesOperationApprovalReqBO;
import com.elreno.commodity.busi.bo.QryOnShelvesOperationApprovalRspBO;
import com.elreno.commodity.busi.bo.QryOperateWaitApproveSkuAgrReqBO;
import com.elreno.commodity.busi.bo.QryOperateWaitApproveSkuAgrRspBO;
import com.elreno.commodity.dao.SupplierAgreementMapper;
import com.elreno.user.userInfo.busi.SelectUserInfoByUserIdBusiService;
import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.db.Page;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 查询待审批商品协议列表服务
 */
public class QryOperateWaitApproveSkuAgrServiceImpl implements QryOperateWaitApproveSkuAgrService {

    private static final Logger logger = LoggerFactory.getLogger(QryOperateWaitApproveSkuAgrServiceImpl.class);

    /**
     * Read once when the instance is built, so a later change to the logger level does not affect
     * this instance's debug output.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    /**
     * Runs the paged agreement query, filtered by the request fields and the agreement ids
     * gathered from the approval services.
     */
    @Autowired
    private SupplierAgreementMapper supplierAgreementMapper;
    @Autowired
    private QryOnShelvesOperationApprovalService qryOnShelvesOperationApprovalService;
    @Autowired
    private QryChangeSkuOperationApprovalService qryChangeSkuOperationApprovalService;
    @Autowired
    private SelectUserInfoByUserIdBusiService selectUserInfoByUserIdBusiService;

    /**
     * Any BusinessException from validation, from the approval services or from the body is passed
     * on unchanged; other exceptions become a generic service-error BusinessException.
     */
    @Override
    public RspPageBO<QryOperateWaitApproveSkuAgrRspBO> qryOperateWaitApproveSkuAgr(QryOperateWaitApproveSkuAgrReqBO qryOperateWaitApproveSkuAgrReqBO) {
        if(isDebugEnabled) { logger.debug("查询待审批商品协议列表业务服务入参：" + qryOperateWaitApproveSkuAgrReqBO.toString()); }

        // The user id is forwarded to both approval services, so it must be present before any
        // call is made.
        if(null == qryOperateWaitApproveSkuAgrReqBO.getUserId()) {
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "查询待审批商品协议列表业务服务用户ID[userId]不能为空");
        }
        if(null == qryOperateWaitApproveSkuAgrReqBO.getQryType()) {
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "查询待审批商品协议列表业务查询类型[qryType]不能为空");
        }
        // Only 1 to 4 pass, but the switch below handles just 1 and 4: a qryType of 2 or 3 leaves
        // agreementIds empty and returns an empty page.
        if(qryOperateWaitApproveSkuAgrReqBO.getQryType()>4 || qryOperateWaitApproveSkuAgrReqBO.getQryType()<1) {
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "查询待审批商品协议列表业务查询类型[qryType]不能值非法，只能为{1,2,3，4}");
        }

        // Created outside the try block so the early return below yields a page with no rows or
        // totals set.
        RspPageBO<QryOperateWaitApproveSkuAgrRspBO> rsp = new RspPageBO<>();
        try {
            // Gets one entry per SKU row, duplicates included: three rows for agreement 7 add 7
            // three times. Only agreementMap removes repeats.
            List<Long> agreementIds = new LinkedList<>();
            Long userId = qryOperateWaitApproveSkuAgrReqBO.getUserId();
            int qryType = qryOperateWaitApproveSkuAgrReqBO.getQryType();
            // Keyed by the agreement id as a string. String.valueOf on a null id gives "null", so
            // such rows share one key.
            Map<String,List<Long>> agreementMap = new HashMap<>();
            Long agreementId = null;
            Long skuId = null;
            List<Long> skuIds = null;
            switch (qryType) {
                case 1: {
                    //上架审批（商品上架审批列表业务服务）
                    QryOnShelvesOperationApprovalReqBO qryOnShelvesOperationApprovalReqBO = new QryOnShelvesOperationApprovalReqBO();
                    qryOnShelvesOperationApprovalReqBO.setUserId(userId);
                    // Only this first page is requested, so no more than 10000 rows are grouped
                    // and counted.
                    qryOnShelvesOperationApprovalReqBO.setPageSize(10000);
                    qryOnShelvesOperationApprovalReqBO.setPageNo(1);
                    qryOnShelvesOperationApprovalReqBO.setFlag(1);
                    // The request's agreement location is sent as the SKU location, so the
                    // approval list uses the same location as the agreement query.
                    qryOnShelvesOperationApprovalReqBO.setSkuLocation(qryOperateWaitApproveSkuAgrReqBO.getAgrLocation());
                    RspPageBO<QryOnShelvesOperationApprovalRspBO> onShelvesApproveRspBO = qryOnShelvesOperationApprovalService.qryOnShelvesOperationApproval(qryOnShelvesOperationApprovalReqBO);
                    if (onShelvesApproveRspBO == null){
                        throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "调用查询商品上架审批商品列表业务服务【QryOnShelvesApproveService】出错:无应答！");
                    }
                    // Any response code other than "0000" counts as failure and carries the
                    // service's description into the exception.
                    if (!"0000".equals(onShelvesApproveRspBO.getRespCode())){
                        throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "调用查询商品上架审批商品列表业务服务【QryOnShelvesApproveService】出错:" + onShelvesApproveRspBO.getRespDesc());
                    }
                    List<QryOnShelvesOperationApprovalRspBO> skus = onShelvesApproveRspBO.getRows();
                    if (null != skus && skus.size()>0) {
                        for (QryOnShelvesOperationApprovalRspBO sku : skus) {
                            agreementId = sku.getAgreementId();
                            skuId =  sku.getSkuId();
                            //按协议归集待审批商品（去重）
                            agreementIds.add(agreementId);
                            // A new list is made on each pass but is replaced by the stored list
                            // when the agreement is already mapped. Rows (7,1), (7,1), (7,2) leave
                            // "7" mapped to [1, 2].
                            skuIds = new LinkedList<>();
							if(agreementMap.get(String.valueOf(agreementId)) != null){
                                skuIds = agreementMap.get(String.valueOf(agreementId));
                                if(!skuIds.contains(skuId)){
                                    skuIds.add(skuId);
                                    // Stores the same list reference again. The list was already
                                    // changed in place, so the map stays correct either way.
                                    agreementMap.put(String.valueOf(agreementId), skuIds);
                                }
                            }else{
                                skuIds.add(skuId);
                                agreementMap.put(String.valueOf(agreementId), skuIds);
                            }
                        }
                    }
                    break;
                }
                case 4: {
                    //变更信息审批（商品变更信息审批列表业务服务）
                    QryChangeSkuOperationApprovalReqBO qryChangeSkuOperationApprovalReqBO = new QryChangeSkuOperationApprovalReqBO();
                    qryChangeSkuOperationApprovalReqBO.setUserId(userId);
                    // The change-approval query asks for one page of 2000 rows, so rows beyond
                    // 2000 are not counted.
                    qryChangeSkuOperationApprovalReqBO.setPageSize(2000);
                    qryChangeSkuOperationApprovalReqBO.setPageNo(1);
                    qryChangeSkuOperationApprovalReqBO.setFlag(1);
                    qryChangeSkuOperationApprovalReqBO.setSkuLocation(qryOperateWaitApproveSkuAgrReqBO.getAgrLocation());
                    RspPageBO<QryChangeSkuOperationApprovalRspBO> changeSkuInfoRspBO = qryChangeSkuOperationApprovalService.qryChangeSkuOperationApproval(qryChangeSkuOperationApprovalReqBO);
                    if (changeSkuInfoRspBO == null){
                        throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "调用查询商品发布信息变更列表业务服务【QryChangeSkuInfoService】出错:无应答！");
                    }
                    if (!"0000".equals(changeSkuInfoRspBO.getRespCode())){
                        throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "调用查询商品发布信息变更列表业务服务【QryChangeSkuInfoService】出错:" + changeSkuInfoRspBO.getRespDesc());
                    }
                    List<QryChangeSkuOperationApprovalRspBO> skus = changeSkuInfoRspBO.getRows();
                    if (null != skus && skus.size()>0) {
                        for (QryChangeSkuOperationApprovalRspBO sku : skus) {
                            agreementId = sku.getAgreementId();
                            skuId =  sku.getSkuId();
                            //按协议归集待审批商品（去重）
                            agreementIds.add(agreementId);
                            // Same grouping as the on-shelves case: each agreement keeps its
                            // distinct SKU ids in first-seen order.
                            skuIds = new LinkedList<>();
                            if(agreementMap.get(String.valueOf(agreementId)) != null){
                                skuIds = agreementMap.get(String.valueOf(agreementId));
                                if(!skuIds.contains(skuId)){
                                    skuIds.add(skuId);
                                    agreementMap.put(String.valueOf(agreementId), skuIds);
                                }
                            }else{
                                skuIds.add(skuId);
                                agreementMap.put(String.valueOf(agreementId), skuIds);
                            }
                        }
                    }
                    break;
                }
            }

            //根据查找到的待审批商品所属协议id集合,查询协议的基础信息
            Page<QryOperateWaitApproveSkuAgrReqBO> page = new Page<>(qryOperateWaitApproveSkuAgrReqBO.getPageNo(), qryOperateWaitApproveSkuAgrReqBO.getPageSize());
            // Returning here skips the mapper query when no waiting SKUs were found.
            if (agreementIds.isEmpty()){
                return rsp;
            }
            List<QryOperateWaitApproveSkuAgrRspBO> results = supplierAgreementMapper.qryAgrListByUseridAndselectCondAndWaitApproveLogOperate(page, qryOperateWaitApproveSkuAgrReqBO, agreementIds);
            Integer waitApproveSkuCnt = null;
            //为每个协议回填待审批商品数
            for (QryOperateWaitApproveSkuAgrRspBO bo : results) {
                String agreementStr = String.valueOf(bo.getAgreementId());
                // Map keys are unique, so at most one key matches. The count is the number of
                // distinct SKU ids grouped under that agreement.
                for (String key : agreementMap.keySet()) {
                    if(agreementStr.equals(key)){
                        waitApproveSkuCnt = agreementMap.get(agreementStr).size();
                        // An agreement with no matching key is skipped, so this loop does not set
                        // its count.
                        bo.setWaitApproveSkuCnt(waitApproveSkuCnt);
                    }
                }
            }
            rsp.setRecordsTotal(page.getTotalCount());
            rsp.setTotal(page.getTotalPages());
            // The page number is taken from the request, not from the Page object.
            rsp.setPageNo(qryOperateWaitApproveSkuAgrReqBO.getPageNo());
            rsp.setRows(results);
        } catch (Exception e) {
            // Every failure is logged here before it is rethrown.
            logger.error("查询待审批商品协议列表业务服务失败", e);
            if (e instanceof BusinessException) {
                throw (BusinessException) e;
            }
            // Only the two strings are passed, not the caught exception, so the original cause
            // appears only in the log line above.
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "查询待审批商品协议列表业务服务失败");
        }
        return rsp;
    }
}
