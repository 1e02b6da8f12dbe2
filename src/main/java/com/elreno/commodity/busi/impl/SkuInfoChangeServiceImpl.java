/*
 * Handles a supplier's request to edit a SKU's information by recording the proposed values and
 * starting an approval workflow, rather than changing the SKU directly. updateSkuInfoChange first
 * checks through SkuMapper that the SKU exists for the supplier with status 2 or 5. It then checks
 * through the change-log mapper that no approval record comes back for that SKU and supplier.
 * After both checks pass, it loads the SKU view and obtains one change id, which keys the change
 * row, its picture rows and, once the workflow starts, a log row. Every helper logs its failure
 * and rethrows it as a BusinessException with its own message.
 */
package com.elreno.commodity.busi.impl;

import com.alibaba.fastjson.JSONObject;
import com.elreno.commodity.atom.GenerateSkuInfoChangeSeqService;
import com.elreno.commodity.atom.bo.GenerateSkuInfoChangeSeqRspBO;
import com.elreno.commodity.busi.SkuInfoChangeService;
import com.elreno.commodity.busi.bo.supply.SkuInfoChangeReqBO;
import com.elreno.commodity.busi.bo.supply.SkuInfoChangeRspBO;
import com.elreno.commodity.busi.vo.supply.SkuInfoChangeVO;
import com.elreno.commodity.busi.vo.supply.SkuPicChangeVO;
import com.elreno.commodity.constant.Constant;
import com.elreno.commodity.constant.SupplyConstant;
import com.elreno.commodity.dao.SkuInfoChangeLogMapper;
import com.elreno.commodity.dao.SkuInfoChangeMapper;
import com.elreno.commodity.dao.SkuMapper;
import com.elreno.commodity.dao.SkuPicChangeMapper;
import com.elreno.commodity.po.Sku;
import com.elreno.commodity.po.SkuInfoChange;
import com.elreno.commodity.po.SkuInfoChangeLog;
import com.elreno.commodity.po.SkuPicChange;
import com.elreno.workflow.bo.BpmStartReqBO;
import com.elreno.workflow.bo.BpmStartRspBO;
import com.elreno.workflow.busin.service.BpmStartBusinService;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.common.util.MoneyUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class SkuInfoChangeServiceImpl implements SkuInfoChangeService {
    private static final Logger logger = LoggerFactory.getLogger(SkuInfoChangeServiceImpl.class);

    /**
     * Read once when the instance is built, so the debug guard in updateSkuInfoChange follows the
     * logger level at that moment and ignores later level changes.
     */
    private final  boolean isDebugEnabled = logger.isDebugEnabled();

    /**
     * 商品Mapper
     */
    private SkuMapper skuMapper;

    /**
     * sku信息变更表
     */
    private SkuInfoChangeMapper skuInfoChangeMapper;


    /**
     * Supplies the change id that ties together the info change, picture change and log rows
     * written for one request.
     */
    private GenerateSkuInfoChangeSeqService generateSkuInfoChangeSeqService;

    /**
     * sku图片变更表
     */
    private SkuPicChangeMapper skuPicChangeMapper;

    /**
     * Both read and written here: checkSkuIsHasApproveLog reads it to refuse a new request, and
     * skuInfoChangeApprove writes to it once a workflow has started.
     */
    private SkuInfoChangeLogMapper skuInfoChangeLogMapper;

    /**
     * 工作流服务
     */
    private BpmStartBusinService bpmStartBusinService;

    /**
     * Collaborators are set through these setters rather than a constructor, so each must be set
     * before updateSkuInfoChange runs; none is checked for null.
     */
    public void setSkuMapper(SkuMapper skuMapper) {
        this.skuMapper = skuMapper;
    }

    public void setSkuInfoChangeMapper(SkuInfoChangeMapper skuInfoChangeMapper) {
        this.skuInfoChangeMapper = skuInfoChangeMapper;
    }

    public void setGenerateSkuInfoChangeSeqService(GenerateSkuInfoChangeSeqService generateSkuInfoChangeSeqService) {
        this.generateSkuInfoChangeSeqService = generateSkuInfoChangeSeqService;
    }

    public void setSkuPicChangeMapper(SkuPicChangeMapper skuPicChangeMapper) {
        this.skuPicChangeMapper = skuPicChangeMapper;
    }

    public void setSkuInfoChangeLogMapper(SkuInfoChangeLogMapper skuInfoChangeLogMapper) {
        this.skuInfoChangeLogMapper = skuInfoChangeLogMapper;
    }


    public void setBpmStartBusinService(BpmStartBusinService bpmStartBusinService) {
        this.bpmStartBusinService = bpmStartBusinService;
    }

    /**
     * A failed precondition gives an unsuccessful response without throwing; rows are written and
     * the workflow started only after both checks pass.
     */
    @Override
    public SkuInfoChangeRspBO updateSkuInfoChange(SkuInfoChangeReqBO skuInfoChangeReqBO) {
        if (isDebugEnabled) {
            logger.debug("编辑上下架商品信息审批业务服务入参："+skuInfoChangeReqBO.toString());
        }
        SkuInfoChangeRspBO skuInfoChangeRspBO = new SkuInfoChangeRspBO();
        //检查商品是否满足审批流程条件
        Boolean checkStatus = this.checkSkuStatus(skuInfoChangeReqBO);
        // Both precondition checks run before the try block, so a BusinessException from either
        // reaches the caller exactly as thrown, built with a null code, instead of being rewrapped
        // by the catch below.
        if (!checkStatus) {
            skuInfoChangeRspBO.setSuccess(false);
            skuInfoChangeRspBO.setResultMsg("商品状态不符合要求，请稍后处理");
            return skuInfoChangeRspBO;
        }
        //检查商品在审批表中是否有正在审批的记录,如果有则不允许申请
        Boolean checkResult = this.checkSkuIsHasApproveLog(skuInfoChangeReqBO);
        if (!checkResult) {
            skuInfoChangeRspBO.setSuccess(false);
            skuInfoChangeRspBO.setResultMsg("商品正处于审核中，请等待审核结果");
            return skuInfoChangeRspBO;
        }
        try {


            //商品信息
            SkuInfoChangeVO skuInfoChangeVO = skuMapper.qrySkuById(skuInfoChangeReqBO.getSkuId(),skuInfoChangeReqBO.getSupplierId());
            // One change id is generated per request and passed to all three writers below, so the
            // info, picture and log rows of one change share the same key.
            GenerateSkuInfoChangeSeqRspBO generateSkuInfoChangeSeqRspBO = generateSkuInfoChangeSeqService.generateSkuInfoChange();
            //插入商品信息变更数据
            this.initSkuInfoChange(skuInfoChangeReqBO,skuInfoChangeVO,generateSkuInfoChangeSeqRspBO);
            //插入商品图片变更数据
            this.initSkuPicChange(skuInfoChangeReqBO,generateSkuInfoChangeSeqRspBO);
            //发起工作流
            this.skuInfoChangeApprove(skuInfoChangeReqBO,skuInfoChangeVO,generateSkuInfoChangeSeqRspBO);
            skuInfoChangeRspBO.setSuccess(true);
            skuInfoChangeRspBO.setResultMsg("提交成功");
            return skuInfoChangeRspBO;
        } catch (Exception e) {
            logger.error("编辑上下架商品信息审批业务服务出错"+e);
            String resultCode = "";
            // Helper failures arrive as BusinessException and keep their message code, or fall
            // back to CREATE_SKU_SERVICE_RSP_FAIL when that code is null or empty; any other
            // exception type becomes RSP_CODE_BUSI_SERVICE_ERROR with a generic message.
            if (e instanceof BusinessException) {
                if (StringUtils.isEmpty(((BusinessException) e).getMsgCode())) {
                    resultCode = "CREATE_SKU_SERVICE_RSP_FAIL";
                } else {
                    resultCode = ((BusinessException) e).getMsgCode();
                }
                throw new BusinessException(resultCode, "编辑上下架商品信息审批业务服务失败:" + e.getMessage());
            } else {
                throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "编辑上下架商品信息审批业务服务失败");
            }
        }

    }

    /**
     * 检查sku是否再审批记录表中存在
     * @param skuInfoChangeReqBO
     * @return
     */
    private Boolean  checkSkuIsHasApproveLog(SkuInfoChangeReqBO skuInfoChangeReqBO){
        try {
            List<Long> skuIds = skuInfoChangeLogMapper.checkSkuIsHasApproveLog(skuInfoChangeReqBO.getSkuId(),skuInfoChangeReqBO.getSupplierId());
            // Any id returned for this SKU and supplier gives false, which blocks the request; an
            // empty list gives true. A query error is logged and rethrown with a null code.
            if (!skuIds.isEmpty()) {
                if (skuIds.size() > 0) {
                    return false;
                }else {
                    return true;
                }
            }else {
                return true;
            }
        }catch (Exception e){
            logger.error("编辑上下架商品信息审批业务服务检查记录表中是否有审批记录失败:"+e);
            throw new BusinessException(null,"检查记录表中是否有审批记录失败");
        }
    }

    /**
     * 检查商品是否满足审批流程条件
     * @param skuInfoChangeReqBO
     * @return
     */
    private Boolean checkSkuStatus(SkuInfoChangeReqBO skuInfoChangeReqBO ){
        try {
           Sku sku = skuMapper.selectBySkuIdAndSupplierId(skuInfoChangeReqBO.getSkuId(),skuInfoChangeReqBO.getSupplierId());
              // Only a SKU found for this supplier whose status is 2 or 5 passes. A missing SKU or
              // a null status gives false, so the caller answers with a status message instead of
              // an error.
              if(null != sku && null != sku.getSkuStatus() && (2 == sku.getSkuStatus()||5 == sku.getSkuStatus())){
                  return true;
              }
              return false;
        }catch (Exception e){
            logger.error("编辑上下架商品信息审批业务服务检查商品状态失败:"+e);
            throw new BusinessException(null,"检查商品状态失败");
        }
    }


    /**
     * 初始化商品信息变更数据
     * @param skuInfoChangeReqBO
     * @param skuInfoChangeVO
     * @param generateSkuInfoChangeSeqRspBO
     */
    private void initSkuInfoChange(SkuInfoChangeReqBO skuInfoChangeReqBO,SkuInfoChangeVO skuInfoChangeVO,GenerateSkuInfoChangeSeqRspBO generateSkuInfoChangeSeqRspBO){
        try {
            SkuInfoChange skuInfoChange = new SkuInfoChange();
            // Agreement, SKU, category and supplier name come from the stored SKU view, while
            // name, detail, price and packaging come from the request. A null view from qrySkuById
            // fails here and is reported as the info change failure.
            skuInfoChange.setAgreementId(skuInfoChangeVO.getAgreementId());
            skuInfoChange.setAgreementSkuId(skuInfoChangeVO.getAgreementSkuId());
            skuInfoChange.setChangeId(generateSkuInfoChangeSeqRspBO.getChangeId());
            skuInfoChange.setCreateLoginId(skuInfoChangeReqBO.getUserId());
            skuInfoChange.setCreateTime(new Date());
            skuInfoChange.setIsDelete(Constant.IS_DELETE.byteValue());
            skuInfoChange.setSkuId(skuInfoChangeVO.getSkuId());
            skuInfoChange.setSupplierId(skuInfoChangeVO.getSupplierId());
            skuInfoChange.setCommodityTypeId(skuInfoChangeVO.getCommodityTypeId());
            // The market price is converted from BigDecimal to a long through MoneyUtils only when
            // one is supplied. Otherwise the field stays null.
            if(null != skuInfoChangeReqBO.getMarketPrice()){
                skuInfoChange.setMarketPrice(MoneyUtils.BigDecimal2Long(skuInfoChangeReqBO.getMarketPrice()));
            }
            String packageParam = this.initPackageParam(skuInfoChangeReqBO);
            skuInfoChange.setPackParam(packageParam);
            skuInfoChange.setSkuDetail(skuInfoChangeReqBO.getSkuDetail());
            skuInfoChange.setSkuName(skuInfoChangeReqBO.getSkuName());
            // The status is copied from the current SKU, so the change row records the state the
            // SKU was in when the edit was requested.
            skuInfoChange.setSkuStatus(skuInfoChangeVO.getSkuStatus().byteValue());
            // This second supplier setter replaces the value taken from the view, so the row
            // stores the request's supplier id.
            skuInfoChange.setSupplierId(skuInfoChangeReqBO.getSupplierId());
            skuInfoChange.setSupplierName(skuInfoChangeVO.getSupplierName());
            skuInfoChangeMapper.insertSelective(skuInfoChange);
        }catch (Exception e){
            logger.error("编辑上下架商品信息审批业务服务初始化商品信息变更失败:"+e);
            throw new BusinessException(null,"初始化商品信息变更失败");
        }

    }

    /**
     * 初始化packparam
     * @param skuInfoChangeReqBO
     * @return
     */
    private String initPackageParam(SkuInfoChangeReqBO skuInfoChangeReqBO){
        JSONObject json = new JSONObject();
        // Each of the five packaging keys is put either with the request value or with null, where
        // Spring's StringUtils.isEmpty treats a null or empty string as empty. For example, only a
        // length of 30 filled in gives packParamLong plus four null entries. Fastjson's default
        // serialization omits the null entries, so the string holds only packParamLong.
        if(!StringUtils.isEmpty(skuInfoChangeReqBO.getPackParamLong())){
            json.put("packParamLong",skuInfoChangeReqBO.getPackParamLong());
        }else {
            json.put("packParamLong",null);
        }
        if(!StringUtils.isEmpty(skuInfoChangeReqBO.getPackParamWide()) ){
            json.put("packParamWide",skuInfoChangeReqBO.getPackParamWide());
        }else {
            json.put("packParamWide",null);
        }
        if(!StringUtils.isEmpty(skuInfoChangeReqBO.getPackParamHigh()) ){
            json.put("packParamHigh",skuInfoChangeReqBO.getPackParamHigh());
        }else {
            json.put("packParamHigh",null);
        }
        if(!StringUtils.isEmpty(skuInfoChangeReqBO.getPackParamWeight()) ){
            json.put("packParamWeight",skuInfoChangeReqBO.getPackParamWeight());
        }else {
            json.put("packParamWeight",null);
        }
        if(!StringUtils.isEmpty(skuInfoChangeReqBO.getPackParamList()) ){
            json.put("packParamList",skuInfoChangeReqBO.getPackParamList());
        }else {
            json.put("packParamList",null);
        }
        return json.toJSONString();
    }

    /**
     * 初始化商品图片变更数据
     * @param skuInfoChangeReqBO
     * @param generateSkuInfoChangeSeqRspBO
     */
    private void initSkuPicChange(SkuInfoChangeReqBO skuInfoChangeReqBO,GenerateSkuInfoChangeSeqRspBO generateSkuInfoChangeSeqRspBO){
        try {
            List<SkuPicChange> skuPicChanges = new ArrayList<>();
            // getSkuPics must not be null, and an empty list yields no rows. Each picture becomes
            // a row under the shared change id, with SKU and supplier taken from the request
            // rather than from the picture.
            if(!skuInfoChangeReqBO.getSkuPics().isEmpty()){
                for(SkuPicChangeVO skuPicChangeVO:skuInfoChangeReqBO.getSkuPics()){
                    SkuPicChange skuPicChange = new SkuPicChange();
                    skuPicChange.setChangeId(generateSkuInfoChangeSeqRspBO.getChangeId());
                    skuPicChange.setCreateLoginId(skuInfoChangeReqBO.getUserId());
                    skuPicChange.setCreateTime(new Date());
                    skuPicChange.setIsDelete(Constant.IS_DELETE.byteValue());
                    skuPicChange.setIsPrimary(skuPicChangeVO.getIsPrimary());
                    skuPicChange.setPicOrder(skuPicChangeVO.getPicOrder());
                    skuPicChange.setSkuId(skuInfoChangeReqBO.getSkuId());
                    skuPicChange.setSkuPicUrl(skuPicChangeVO.getSkuPicUrl());
                    skuPicChange.setSupplierId(skuInfoChangeReqBO.getSupplierId());
                    skuPicChange.setIsPrimary(skuPicChangeVO.getIsPrimary());
                    skuPicChanges.add(skuPicChange);
                }
            }
            /*向图片变更表中插入数据*/
            if(!skuPicChanges.isEmpty()){
                skuPicChangeMapper.insertOfBatch(skuPicChanges);
            }
        }catch (Exception e){
            logger.error("编辑上下架商品信息审批业务服务初始化图片变更失败:"+e);
            throw new BusinessException(null,"初始化图片变更失败");
        }
    }
    /**
     * 发起工作流
     * @param skuInfoChangeReqBO
     */

    private void skuInfoChangeApprove(SkuInfoChangeReqBO skuInfoChangeReqBO,SkuInfoChangeVO skuInfoChangeVO,GenerateSkuInfoChangeSeqRspBO generateSkuInfoChangeSeqRspBO){
        try {
            BpmStartReqBO bpmStartReqBO = new BpmStartReqBO();
            bpmStartReqBO.setBusinessTitle("商品信息变更并提交审核");
            // The business type and the approveType variable are both the literal "13", and the
            // business id is the SKU id as a string. The variables map carries supplier, user, SKU
            // and agreement data from both the request and the stored SKU view for the workflow.
            bpmStartReqBO.setBusinessType("13");
            bpmStartReqBO.setBusinessId(String.valueOf(skuInfoChangeReqBO.getSkuId()));
            bpmStartReqBO.setDetailUrl("商品信息变更审核");
            bpmStartReqBO.setApplyerId(skuInfoChangeReqBO.getUserId());
            bpmStartReqBO.setStartFlag("1");
            bpmStartReqBO.setUserId(skuInfoChangeReqBO.getUserId());
            Map<String, Object> variables = new HashMap<>();
            variables.put("supplierId", skuInfoChangeReqBO.getSupplierId());
            variables.put("userId", skuInfoChangeReqBO.getUserId());
            variables.put("skuId", skuInfoChangeReqBO.getSkuId());
            variables.put("approveType", "13");
            variables.put("agreementId",skuInfoChangeVO.getAgreementId());
            variables.put("agrLocation",skuInfoChangeVO.getSkuLocation());
            variables.put("userName",skuInfoChangeReqBO.getUserName());
            variables.put("agreementSkuId",skuInfoChangeVO.getAgreementSkuId());
            bpmStartReqBO.setVariables(variables);
            BpmStartRspBO bpmStart = bpmStartBusinService.bpmStart(bpmStartReqBO);
            //启动流程失败
            if (!"0000".equals(bpmStart.getRespCode())) {
                // Any response code other than "0000" counts as failure. The description is logged
                // here, but the plain Exception is caught below and replaced by a
                // BusinessException with a fixed message, so the caller never sees that
                // description.
                logger.info("编辑上下架商品信息审批业务服务"+bpmStart.getRespDesc());
                throw new Exception(bpmStart.getRespDesc());
            }
            //启动流程后记录
            SkuInfoChangeLog skuInfoChangeLog = new SkuInfoChangeLog();
            // The log row is written only after a successful start. It stores the process instance
            // id and the shared change id, linking the workflow to the change and picture rows. It
            // goes into the table that checkSkuIsHasApproveLog queries for the same SKU and
            // supplier.
            skuInfoChangeLog.setProcInstlId(bpmStart.getProcInstId());
            skuInfoChangeLog.setSkuId(skuInfoChangeReqBO.getSkuId());
            skuInfoChangeLog.setSupplierId(skuInfoChangeReqBO.getSupplierId());
            skuInfoChangeLog.setApproveType(SupplyConstant.APPROVE_INFO_CHANGE_TYPE);
            skuInfoChangeLog.setApproveStatus(SupplyConstant.APPROVE_STATUS_START);
            skuInfoChangeLog.setApproveResult(SupplyConstant.APPROVE_SUB_TYPE);
            skuInfoChangeLog.setCreateLoginId(skuInfoChangeReqBO.getUserId());
            skuInfoChangeLog.setCreateLoginName(skuInfoChangeReqBO.getUserName());
            skuInfoChangeLog.setCreateTime(new Date());
            skuInfoChangeLog.setIsDelete(Constant.IS_DELETE.byteValue());
            skuInfoChangeLog.setChangeId(generateSkuInfoChangeSeqRspBO.getChangeId());
            skuInfoChangeLog.setAgreementId(skuInfoChangeVO.getAgreementId());
            skuInfoChangeLog.setAgreementSkuId(skuInfoChangeVO.getAgreementSkuId());
            skuInfoChangeLog.setSkuLocation(skuInfoChangeVO.getSkuLocation());
            skuInfoChangeLogMapper.insertSelective(skuInfoChangeLog);
        }catch (Exception e){
            logger.error("编辑上下架商品信息审批业务服务启动工作流失败"+e);
            throw new BusinessException(null,"启动工作流失败");
        }

    }
}
