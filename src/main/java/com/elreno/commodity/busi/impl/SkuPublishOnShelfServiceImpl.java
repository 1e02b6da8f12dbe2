/*
 * Publishes a batch of SKUs for on-shelf approval. It first has an extension service check the
 * SKUs' pictures. Each SKU must exist, have no approval already in progress, and have status 0, 3
 * or null, or the whole batch stops with nothing written. For each SKU it builds one workflow
 * start request and starts them all in one batch call. It then writes one on-shelf log row per
 * returned process instance and moves those SKUs to the pushing status, filling both from two maps
 * the validation loop built. Every failure leaves as a BusinessException with a message code.
 */
package com.elreno.commodity.busi.impl;

import com.alibaba.fastjson.JSON;
import com.elreno.commodity.busi.SkuPublishOnShelfService;
import com.elreno.commodity.busi.bo.SkuPublishOnShelfReqBO;
import com.elreno.commodity.busi.bo.SkuPublishOnShelfRspBO;
import com.elreno.commodity.busi.vo.SkuHandOffShelfVO;
import com.elreno.commodity.busi.vo.SkuPublishOnShelfVO;
import com.elreno.commodity.constant.Constant;
import com.elreno.commodity.dao.SkuMapper;
import com.elreno.commodity.dao.SkuOnShelveLogMapper;
import com.elreno.commodity.po.Sku;
import com.elreno.commodity.po.SkuOnShelveLog;
import com.elreno.workflow.bo.BpmStartBatchReqBO;
import com.elreno.workflow.bo.BpmStartBatchRspBO;
import com.elreno.workflow.bo.BpmStartBatchVO;
import com.elreno.workflow.bo.BpmStartReqBO;
import com.elreno.workflow.busin.service.BpmStartBatchBusinService;
import com.quanovio.commodity.busi.distribute.extend.SkuPublishOnShelfExtService;
import com.quanovio.commodity.busi.distribute.extend.bo.SkuPublishOnShelfExtReqBO;
import com.quanovio.commodity.busi.distribute.extend.bo.SkuPublishOnShelfExtRspBO;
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
 * 商品发布上架服务
 */
public class SkuPublishOnShelfServiceImpl implements SkuPublishOnShelfService {

    private static final Logger logger = LoggerFactory.getLogger(SkuPublishOnShelfServiceImpl.class);
    /**
     * Read once when the instance is built, so a log level changed later is not seen by this flag.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    @Autowired
    private SkuMapper skuMapper;

    @Autowired
    private BpmStartBatchBusinService bpmStartBatchBusinService;

    @Autowired
    private SkuOnShelveLogMapper skuOnShelveLogMapper;

    /**
     * Extension hook whose response decides whether missing pictures block publishing.
     */
    @Autowired
    private SkuPublishOnShelfExtService skuPublishOnShelfExtService;

    /**
     * 商品发布上架服务
     *
     * @param skuPublishOnShelfReqBO 商品发布上架入参 BO
     * @return
     * @throws BusinessException
     */
    @Override
    public SkuPublishOnShelfRspBO skuPublishOnShelf(SkuPublishOnShelfReqBO skuPublishOnShelfReqBO) {
        // A null request fails here with a NullPointerException, outside the try, so it is not
        // turned into a BusinessException.
        if(isDebugEnabled){
            logger.debug("商品发布上架服务入参：" + skuPublishOnShelfReqBO.toString());
        }
        // This check runs before the try, so its exception reaches the caller with its own code
        // unchanged.
        if (null == skuPublishOnShelfReqBO.getUserId()) {
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "商品发布上架业务服务用户ID[userId]不能为空");
        }
        SkuPublishOnShelfRspBO rsp = new SkuPublishOnShelfRspBO();
        try {
            List<SkuPublishOnShelfVO> skus = skuPublishOnShelfReqBO.getSkus();
            if (skus == null || skus.isEmpty()) {
                throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "商品信息集合[skus]不能为空");
            }
            // Gets one start request per SKU, in request order, and is sent as a single batch.
            List<BpmStartReqBO> bpmStartReqBOS = new LinkedList<BpmStartReqBO>();
            BpmStartReqBO bpmStartReqBO = null;//入参 BO
            Map<String, Object> variables = null; //用于存放初始化流程表单实例需要变量信息
            // Keyed by SKU id as a string. Each value is the selectById row plus SUPPLIER_ID, and
            // the log loop looks it up by each returned business id.
            Map<String, Map<String,Object>> map = new HashMap<>();
            Map<String,Object> resultMap = null;
            Sku sku  = null;
            SkuPublishOnShelfExtReqBO skuPublishOnShelfExtReqBO = new SkuPublishOnShelfExtReqBO();
            List<Long> skuIdList =new ArrayList<>();

            // Duplicate SKU ids are kept as they are.
            for (SkuPublishOnShelfVO value : skuPublishOnShelfReqBO.getSkus()) {
                skuIdList.add(value.getSkuId());
            }
            // Only the first SKU's supplier goes to the extension. For SKUs from suppliers 5 and
            // 7, the request carries 5.
            skuPublishOnShelfExtReqBO.setSupplierId(skuPublishOnShelfReqBO.getSkus().get(0).getSupplierId());
            skuPublishOnShelfExtReqBO.setSkuIds(skuIdList);
            //扩展接口是否校验商品图片必填
            SkuPublishOnShelfExtRspBO skuPublishOnShelfExtRspBO = skuPublishOnShelfExtService.skuPublishOnShelfExt(skuPublishOnShelfExtReqBO);
            // A null response skips the picture check. Only an explicit false aborts the batch.
            if (null != skuPublishOnShelfExtRspBO && !skuPublishOnShelfExtRspBO.getPicExit()) {
                throw new BusinessException(null, "商品图片必填");
            }
            rsp.setExtJsonString(JSON.toJSONString(skuPublishOnShelfExtRspBO));

            // Keyed by Long SKU id, and later used to supply the SKU location for each log row.
            Map<Long,Sku> skuIdAndSkuMap = new HashMap<>();
            if (skus != null && skus.size() > 0) {
                for (SkuPublishOnShelfVO vo : skus) {

                    /**
                     * 添加商品查询是否存在
                     */
                    sku = skuMapper.selectBySkuIdAndSupplier(vo.getSkuId(),vo.getSupplierId());
                    // The first SKU that fails any check aborts the whole batch before a workflow
                    // starts or a row is written.
                    if(sku == null){
                        throw new BusinessException(null,"商品["+vo.getSkuId()+"]不存在");
                    }

                    /**
                     * 添加商品状态限制，审核中的不允许重新发起上架操作
                     */
                    if(skuOnShelveLogMapper.checkSkuApproveOnWay(vo.getSkuId(),vo.getSupplierId()) > 0){
                        throw new BusinessException(null,"商品["+vo.getSkuId()+"]状态正处于审核中，请等待审核结果");
                    }

                    /**
                     * 添加商品状态限制，如果不是草稿、驳回状态的不允许重新发起上架操作
                     */
                    if(sku.getSkuStatus() != null
                            && sku.getSkuStatus().intValue() != 0 && sku.getSkuStatus().intValue() != 3){
                        throw new BusinessException(null,"商品["+vo.getSkuId()+"]状态非草稿、驳回状态");
                    }

                    // 拿上架方式和接收数据的sku合并
                    skuIdAndSkuMap.put(vo.getSkuId(),sku);


                    // A fresh request and variable map are built for each SKU because the list
                    // keeps references to them.
                    bpmStartReqBO = new BpmStartReqBO();
                    variables = new HashMap<>();
                    bpmStartReqBO.setApplyerId(skuPublishOnShelfReqBO.getUserId());
                    bpmStartReqBO.setBusinessTitle("草稿、驳回重新发布上架审批");
                    bpmStartReqBO.setBusinessType("10");
                    bpmStartReqBO.setBusinessId(String.valueOf(vo.getSkuId()));  //商品ID
                    bpmStartReqBO.setDetailUrl("11"); //详细地址
                    bpmStartReqBO.setStartFlag("1"); //启动流程标志( 启动流程标志(1：启动新流程实例，2：根据流程实例ID继续执行流程实例))
                    variables.put("supplierId", vo.getSupplierId());
                    variables.put("userId", skuPublishOnShelfReqBO.getUserId());
                    variables.put("skuId", vo.getSkuId());//商品ID
                    variables.put("approveType", "10");//审批类型
                    variables.put("agreementId",  skuPublishOnShelfReqBO.getAgreementId()); //当前用户协议ID
                    variables.put("agrLocation", sku.getSkuLocation());
                    variables.put("userName", skuPublishOnShelfReqBO.getUserName()); //当前用户名称

                    //审批通过后更新信息的关键数据。
                    resultMap = skuMapper.selectById(vo.getSkuId(),vo.getSupplierId());
                    variables.put("agreementSkuId", resultMap.get("AGREEMENT_SKU_ID"));

                    bpmStartReqBO.setVariables(variables);
                    bpmStartReqBOS.add(bpmStartReqBO);
                    // The supplier id is added to the same row so the log step can read it by
                    // business id.
                    resultMap.put("SUPPLIER_ID", vo.getSupplierId());
                    map.put(String.valueOf(vo.getSkuId()),resultMap);
                }
            } else {
                throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "商品信息集合[skus]不能为空");
            }

            // Always true here, because the loop either adds a request for each SKU or throws.
            if (bpmStartReqBOS.size() > 0) {
                BpmStartBatchReqBO bpmStartBatchReqBO = new BpmStartBatchReqBO();
                bpmStartBatchReqBO.setBpmStartReqBOS(bpmStartReqBOS);
                bpmStartBatchReqBO.setUserId(skuPublishOnShelfReqBO.getUserId());
                BpmStartBatchRspBO bpmStartBatchRspBO = bpmStartBatchBusinService.bpmStartBatch(bpmStartBatchReqBO); //调用流程启动服务

                if(bpmStartBatchRspBO == null) {
                    throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR","调用批量启动工作流业务服务【BpmStartBatchBusinService】出错:无应答！");
                }

                // Only the code "0000" counts as success. Any other code fails the batch with the
                // workflow's description.
                if(!"0000".equals(bpmStartBatchRspBO.getRespCode())){
                    throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR","调用批量启动工作流业务服务【BpmStartBatchBusinService】出错:" + bpmStartBatchRspBO.getRespDesc());
                }
                List<BpmStartBatchVO> bpmStartBatchVOs = bpmStartBatchRspBO.getBpmStartBatchVOs();

                // Log rows and the status update follow the returned process instances, not the
                // submitted requests.
                if (bpmStartBatchVOs != null && bpmStartBatchVOs.size() > 0) {
                    List<SkuOnShelveLog> logs = new ArrayList<SkuOnShelveLog>();
                    SkuOnShelveLog skuOnShelveLog = null;
                    Byte approveType = Byte.valueOf("0");
                    Byte isDelete = Constant.IS_DELETE.byteValue();
                    Date createTime = new Date();
                    Map<String,Object> resMap = null;
                    // agreementId and agreementSkuId are reset to 0 for each instance. supplierId
                    // is not reset, so an id with no map entry reuses the previous instance's
                    // supplier.
                    Long agreementId = 0L;
                    Long agreementSkuId = 0L;
                    Long supplierId = 0L;
                    SkuHandOffShelfVO skuHandOffShelfVO = new SkuHandOffShelfVO();
                    List<Long> skuIds = new ArrayList<>();
                    for (BpmStartBatchVO resvo : bpmStartBatchVOs) {
                        Long businessId = resvo.getBusinessId();
                        String procinstId = resvo.getProcinstId();
                        skuOnShelveLog = new SkuOnShelveLog();
                        skuOnShelveLog.setProcInstlId(procinstId);
                        skuOnShelveLog.setSkuId(businessId);
                        skuOnShelveLog.setApproveType(approveType);
                        skuOnShelveLog.setIsDelete(isDelete);
                        agreementId = 0L;
                        agreementSkuId = 0L;
                        resMap = map.get(String.valueOf(businessId));
                        if(resMap != null){
                            if(null != resMap.get("AGREEMENT_ID")){
                                // The cast expects a Long. Any other type throws, and the catch
                                // below turns it into the generic failure.
                                agreementId = (Long)resMap.get("AGREEMENT_ID");
                            }
                            if(null != resMap.get("AGREEMENT_SKU_ID")){
                                agreementSkuId = (Long)resMap.get("AGREEMENT_SKU_ID");
                            }
                            supplierId = (Long)resMap.get("SUPPLIER_ID");
                        }
                        skuOnShelveLog.setAgreementId(agreementId);
                        skuOnShelveLog.setAgreementSkuId(agreementSkuId);
                        // The location is converted through its string form into a Byte. A
                        // business id missing from skuIdAndSkuMap throws here.
                        skuOnShelveLog.setSkuLocation(Byte.valueOf(skuIdAndSkuMap.get(businessId).getSkuLocation().toString()));
                        skuOnShelveLog.setSupplierId(supplierId);
                        skuOnShelveLog.setCreateLoginId(skuPublishOnShelfReqBO.getUserId());
                        skuOnShelveLog.setCreateLoginName(skuPublishOnShelfReqBO.getUserName());
                        skuOnShelveLog.setCreateTime(createTime);
                        logs.add(skuOnShelveLog);
                        skuIds.add(businessId);
                    }
                    // 更新商品信息
                    skuHandOffShelfVO.setSupplierId(supplierId);
                    skuHandOffShelfVO.setSkuIds(skuIds);
                    // The SKU status changes first and the log rows are inserted after, both only
                    // after the workflow has started.
                    skuMapper.updateSkuStateOffShelfBySkuId(Constant.SKU_STATUS_PUSHING, skuPublishOnShelfReqBO.getUserId(), skuHandOffShelfVO);
                    skuOnShelveLogMapper.batchSkuOnShelveLog(logs);
                } else if (bpmStartBatchVOs == null || (bpmStartBatchVOs != null && bpmStartBatchVOs.size() == 0)) {
                    throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "调用批量启动工作流业务服务【BpmStartBatchBusinService】未返回流程实例信息！");
                }
            }

            // Any SKU failure throws before this point, so success and total both equal the
            // request size and failCount is 0.
            rsp.setFailCount(0);
            rsp.setRespDesc("发布上架成功");
            rsp.setSuccessCount(skus.size());
            rsp.setTotalCount(skus.size());
        } catch (Exception e) {
            logger.error("商品发布上架出错：" + e);
            String resultCode = "";
            // A BusinessException is rethrown with its message. An empty code, such as the null
            // used for the picture error, becomes RSP_CODE_BUSI_SERVICE_ERROR.
            if(e instanceof BusinessException){
                if(StringUtils.isEmpty(((BusinessException) e).getMsgCode())){
                    resultCode = "RSP_CODE_BUSI_SERVICE_ERROR";
                }else {
                    resultCode = ((BusinessException) e).getMsgCode();
                }
                throw new BusinessException(resultCode, e.getMessage());
            }

            // Any other exception, such as a database or cast error, is replaced by a generic
            // message without the original cause attached.
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "商品发布上架失败");
        }
        // Reached only when every SKU passed and the workflow, status update and log insert
        // completed.
        return rsp;
    }
}
