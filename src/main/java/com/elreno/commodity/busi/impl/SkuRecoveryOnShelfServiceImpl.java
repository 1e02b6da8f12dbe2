/*
 * Checks a batch of SKU ids for one supplier, starts one approval workflow per SKU through a batch
 * workflow service, then writes one recovery log row per process instance the service returns. The
 * validation loop fills two maps keyed by SKU id: the Sku objects, and database rows that carry
 * agreement data. The logging step reads both maps using the business id that the workflow hands
 * back. Log rows are written only after every SKU passes its checks and the workflow answers
 * "0000". Any failure inside the main block is rethrown as a BusinessException.
 */
package com.elreno.commodity.busi.impl;

import com.elreno.commodity.busi.SkuRecoveryOnShelfService;
import com.elreno.commodity.busi.bo.SkuRecoveryOnShelfReqBO;
import com.elreno.commodity.busi.bo.SkuRecoveryOnShelfRspBO;
import com.elreno.commodity.constant.Constant;
import com.elreno.commodity.dao.SkuMapper;
import com.elreno.commodity.dao.SkuOnShelveLogMapper;
import com.elreno.commodity.dao.SkuRecoveOnShelveLogMapper;
import com.elreno.commodity.po.Sku;
import com.elreno.commodity.po.SkuRecoveOnShelveLog;
import com.elreno.workflow.bo.BpmStartBatchReqBO;
import com.elreno.workflow.bo.BpmStartBatchRspBO;
import com.elreno.workflow.bo.BpmStartBatchVO;
import com.elreno.workflow.bo.BpmStartReqBO;
import com.elreno.workflow.busin.service.BpmStartBatchBusinService;
import com.quanovio.plugin.base.exception.BusinessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;

/**
 * Spring-injected implementation; all per-call state lives in local variables, and the fields hold
 * only injected mappers and services.
 */
public class SkuRecoveryOnShelfServiceImpl implements SkuRecoveryOnShelfService {

    private static final Logger logger = LoggerFactory.getLogger(SkuRecoveryOnShelfServiceImpl.class);

    /**
     * Read once when the instance is built, so later changes to the logger level do not switch the
     * entry debug log on or off.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    // 商品信息
    @Autowired
    private SkuMapper skuMapper;

    // 批量启动工作流业务服务接口
    @Autowired
    private BpmStartBatchBusinService bpmStartBatchBusinService;

    // 商品恢复上架日志
    @Autowired
    private SkuRecoveOnShelveLogMapper skuRecoveOnShelveLogMapper;

    // 协议商品上下架日志
    @Autowired
    private SkuOnShelveLogMapper skuOnShelveLogMapper;

    /**
     * Requires a non-null userId and a non-empty skuIdList. On success all counts equal the list
     * size and failCount is 0, because any bad SKU throws rather than giving a partial result.
     */
    @Override
    public SkuRecoveryOnShelfRspBO skuRecoveryOnShelf(SkuRecoveryOnShelfReqBO skuRecoveryOnShelfReqBO) {
        if (isDebugEnabled) {
            logger.debug("商品恢复上架业务服务入参：" + skuRecoveryOnShelfReqBO.toString());
        }

        // 用户ID不能为空
        if (null == skuRecoveryOnShelfReqBO.getUserId()) {
            // Thrown before the try block, so this case skips the error logging and code remapping
            // in the catch below.
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "商品恢复上架业务服务用户ID[userId]不能为空");
        }

        SkuRecoveryOnShelfRspBO rsp = new SkuRecoveryOnShelfRspBO();

        try {
            List<Long> skuIdList = skuRecoveryOnShelfReqBO.getSkuIdList();

            // 1、组装批量启动工作流请求
            List<BpmStartReqBO> bpmStartReqBOS = new LinkedList<BpmStartReqBO>();
            BpmStartReqBO bpmStartReqBO = null;
            Map<String, Object> variables = null;
            Map<String, Map<String, Object>> map = new HashMap<String, Map<String, Object>>();
            Map<String, Object> resultMap = null;
            Sku sku = null;
            Map<Long, Sku> skuIdAndSkuMap = new HashMap<Long, Sku>();
            // A null or empty list goes to the else branch. The catch rethrows that error with the
            // same code.
            if(skuIdList != null && skuIdList.size() >0){
                for(Long skuId : skuIdList){
                    // Any null result aborts the whole batch before any workflow is started.
                    sku = skuMapper.selectBySkuIdAndSupplier(skuId, skuRecoveryOnShelfReqBO.getSupplierId());
                    if( sku == null ){
                        throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR","商品["+skuId+"]不存在");
                    }
                    // 判断所选商品是否在审核中——商品上下架流程审核中
                    if (skuOnShelveLogMapper.checkSkuApproveOnWay(skuId,skuRecoveryOnShelfReqBO.getSupplierId()) > 0) {
                        throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR","商品["+skuId+"]状态正处于审核中，请等待审核结果");
                    }
                    // Only status 5 passes. A null status is not rejected by this check.
                    if( sku.getSkuStatus()!=null && sku.getSkuStatus().intValue() !=5 ){
                        throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR","所选商品["+skuId+"]状态不正确，请返回重新选择");
                    }

                    // Kept so the log step can read each SKU's location by the business id the
                    // workflow returns.
                    skuIdAndSkuMap.put(skuId, sku);

                    bpmStartReqBO = new BpmStartReqBO();
                    variables = new HashMap<String, Object>();
                    bpmStartReqBO.setApplyerId(skuRecoveryOnShelfReqBO.getUserId());
                    bpmStartReqBO.setBusinessTitle("恢复上架");
                    bpmStartReqBO.setBusinessType("12");// 恢复上架
                    bpmStartReqBO.setBusinessId(String.valueOf(skuId));
                    bpmStartReqBO.setDetailUrl("11");
                    bpmStartReqBO.setStartFlag("1");
                    variables.put("supplierId", skuRecoveryOnShelfReqBO.getSupplierId());
                    variables.put("userId", skuRecoveryOnShelfReqBO.getUserId());
                    variables.put("skuId", skuId);
                    variables.put("approveType", "12");
                    variables.put("agreementId", skuRecoveryOnShelfReqBO.getAgreementId());
                    variables.put("agrLocation", sku.getSkuLocation());
                    variables.put("userName", skuRecoveryOnShelfReqBO.getUserName());
                    // The same row map feeds AGREEMENT_SKU_ID to the workflow variables. It is
                    // then extended with SUPPLIER_ID and stored for the log step.
                    resultMap = skuMapper.selectById(skuId, skuRecoveryOnShelfReqBO.getSupplierId());
                    variables.put("agreementSkuId", resultMap.get("AGREEMENT_SKU_ID"));
                    bpmStartReqBO.setVariables(variables);
                    bpmStartReqBOS.add(bpmStartReqBO);

                    resultMap.put("SUPPLIER_ID", skuRecoveryOnShelfReqBO.getSupplierId());

                    // 获取数据
                    map.put(String.valueOf(skuId), resultMap);
                }
            }else {
                throw new BusinessException("RSP_CODE_PARA_NOT_NULL","商品信息集合[skus]不能为空");
            }

            // 2、调用批量启动工作流
            if (bpmStartReqBOS.size() > 0) {
                BpmStartBatchReqBO bpmStartBatchReqBO = new BpmStartBatchReqBO();
                bpmStartBatchReqBO.setBpmStartReqBOS(bpmStartReqBOS);
                bpmStartBatchReqBO.setUserId(skuRecoveryOnShelfReqBO.getUserId());
                BpmStartBatchRspBO bpmStartBatchRspBO = bpmStartBatchBusinService.bpmStartBatch(bpmStartBatchReqBO);
                if( bpmStartBatchRspBO == null ){
                    throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR","调用批量启动工作流业务服务【BpmStartBatchBusinService】出错:无应答！");
                }
                // Only the literal "0000" is accepted as success. Any other code, null included,
                // aborts with the service's description.
                if(!"0000".equals(bpmStartBatchRspBO.getRespCode())){
                    throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR","调用批量启动工作流业务服务【BpmStartBatchBusinService】出错:"+bpmStartBatchRspBO.getRespDesc());
                }

                // 3、新增恢复上架日志表
                List<BpmStartBatchVO> bpmStartBatchVOs = bpmStartBatchRspBO.getBpmStartBatchVOs();
                if(bpmStartBatchVOs != null && bpmStartBatchVOs.size() > 0){
                    List<SkuRecoveOnShelveLog> logs = new ArrayList<SkuRecoveOnShelveLog>();
                    Long businessId = null;
                    String procinstId = null;
                    SkuRecoveOnShelveLog skuRecoveOnShelveLog = null;
                    // The log row's approve type is "2", separate from the "12" sent in the
                    // workflow variables.
                    Byte approveType = new Byte("2");
                    Byte isDelete = Constant.IS_DELETE.byteValue();
                    // One timestamp is shared by every row in this batch.
                    Date createTime = new Date();
                    Map<String,Object> resMap = null;
                    Long agreementId = 0L;
                    Long agreementSkuId = 0L;
                    Long supplierId = 0L;
                    for(BpmStartBatchVO vo : bpmStartBatchVOs){
                        businessId = vo.getBusinessId();
                        procinstId = vo.getProcinstId();
                        skuRecoveOnShelveLog = new SkuRecoveOnShelveLog();
                        skuRecoveOnShelveLog.setProcInstlId(procinstId);
                        skuRecoveOnShelveLog.setSkuId(businessId);
                        skuRecoveOnShelveLog.setApproveType(approveType);
                        skuRecoveOnShelveLog.setIsDelete(isDelete);

                        // Reset on each pass, so a row whose map lacks agreement values gets 0
                        // instead of the previous SKU's values.
                        agreementId = 0L;
                        agreementSkuId = 0L;
                        resMap = map.get(String.valueOf(businessId));
                        if( resMap!= null ){
                            if(null != resMap.get("AGREEMENT_ID")){
                                // The casts assume the row map holds these columns as Long values.
                                agreementId = (Long) resMap.get("AGREEMENT_ID");
                            }
                            if( null != resMap.get("AGREEMENT_SKU_ID")){
                                agreementSkuId= (Long) resMap.get("AGREEMENT_SKU_ID");
                            }
                            supplierId = (Long) resMap.get("SUPPLIER_ID");
                        }
                        skuRecoveOnShelveLog.setAgreementId(agreementId);
                        skuRecoveOnShelveLog.setAgreementSkuId(agreementSkuId);
                        skuRecoveOnShelveLog.setSupplierId(supplierId);
                        skuRecoveOnShelveLog.setCreateLoginId(skuRecoveryOnShelfReqBO.getUserId());
                        skuRecoveOnShelveLog.setCreateLoginName(skuRecoveryOnShelfReqBO.getUserName());
                        skuRecoveOnShelveLog.setCreateTime(createTime);
                        // The location comes from the Sku loaded during validation. It is
                        // converted through its string form into a Byte.
                        skuRecoveOnShelveLog.setSkuLocation(Byte.valueOf(skuIdAndSkuMap.get(businessId).getSkuLocation().toString()));

                        logs.add(skuRecoveOnShelveLog);
                    }
                    // All rows are inserted in one batch call, after the loop has built every row.
                    skuRecoveOnShelveLogMapper.batchSkuRecoOnShelveLog(logs);
                } else if ((bpmStartBatchVOs == null) || (bpmStartBatchVOs != null && bpmStartBatchVOs.size() == 0)){
                    throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR","调用批量启动工作流业务服务【BpmStartBatchBusinService】未返回流程实例信息！");
                }
            }

            // The counts come from the request list, not from the number of instances the workflow
            // returned.
            rsp.setFailCount(0);
            rsp.setRespDesc("恢复上架成功");
            rsp.setSuccessCount(skuIdList.size());
            rsp.setTotalCount(skuIdList.size());
        } catch (Exception e) {
            logger.error("商品恢复上架业务服务出错："+e);
            String resultCode = "";
            // A BusinessException keeps its message and code, and an empty code becomes the
            // generic service error code. Any other exception loses its message and is replaced by
            // a fixed failure text.
            if (e instanceof BusinessException) {
                if (StringUtils.isEmpty(((BusinessException) e).getMsgCode())) {
                    resultCode = "RSP_CODE_BUSI_SERVICE_ERROR";
                } else {
                    resultCode = ((BusinessException) e).getMsgCode();
                }
                throw new BusinessException(resultCode, e.getMessage());
            } else {
                throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR","商品恢复上架业务服务失败");
            }
        }

        return rsp;
    }

}
