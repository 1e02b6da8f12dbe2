/*
 * Records one approval. createExamine first checks the supplier, approver, approval type and a
 * non-empty detail list. It then gets a single approve ID from the sequence service and inserts
 * one SkuApproveLog header. Next it builds one SkuApproveDetailLog per request detail under the
 * same approve ID and saves them all in one batch insert. The two private init methods only map
 * request fields onto the persistent objects and turn any failure into a RuntimeException, which
 * createExamine, like every other failure in its try block, rethrows as a BusinessException with
 * code RSP_CODE_BUSI_SERVICE_ERROR. The three collaborators are injected through setters and must
 * be set before the first call.
 */
package com.elreno.commodity.busi.impl;

import com.elreno.commodity.atom.GenerateSkuApproveLogSeqService;
import com.elreno.commodity.atom.bo.GenerateSkuApproveLogSeqRspBO;
import com.elreno.commodity.busi.BusiCreateExamineService;
import com.elreno.commodity.busi.bo.BusiCreateExamineReqBO;
import com.elreno.commodity.busi.bo.BusiCreateExamineReqInfo;
import com.elreno.commodity.constant.Constant;
import com.elreno.commodity.dao.SkuApproveDetailLogMapper;
import com.elreno.commodity.dao.SkuApproveLogMapper;
import com.elreno.commodity.po.SkuApproveDetailLog;
import com.elreno.commodity.po.SkuApproveLog;
import com.quanovio.plugin.base.bo.RspBusiBaseBO;
import com.quanovio.plugin.base.exception.BusinessException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 审批信息生成业务服务API实现<br/>
 *    生成审批日志及审批明细日志
 */
public class BusiCreateExamineServiceImpl implements BusiCreateExamineService {
    private static final Logger logger = LoggerFactory.getLogger(BusiCreateExamineServiceImpl.class);
    /**
     * Read once when the instance is created, so a log level changed later does not switch the
     * input dump on or off for this instance.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private SkuApproveLogMapper skuApproveLogMapper;
    private SkuApproveDetailLogMapper skuApproveDetailLogMapper;
    //审批序列生成原子服务
    private GenerateSkuApproveLogSeqService generateSkuApproveLogSeqService;

    public void setSkuApproveLogMapper(SkuApproveLogMapper skuApproveLogMapper) {
        this.skuApproveLogMapper = skuApproveLogMapper;
    }

    public void setSkuApproveDetailLogMapper(SkuApproveDetailLogMapper skuApproveDetailLogMapper) {
        this.skuApproveDetailLogMapper = skuApproveDetailLogMapper;
    }

    public void setGenerateSkuApproveLogSeqService(GenerateSkuApproveLogSeqService generateSkuApproveLogSeqService) {
        this.generateSkuApproveLogSeqService = generateSkuApproveLogSeqService;
    }

    /**
     * Validation happens before the try block, so its BusinessExceptions reach the caller with
     * code RSP_CODE_PARA_NOT_NULL instead of being replaced by the generic save error below.
     */
    @Override
    public RspBusiBaseBO createExamine(BusiCreateExamineReqBO busiCreateExamineReqBO) {
        if (isDebugEnabled){
            logger.debug("审批信息生成业务服务入参："+busiCreateExamineReqBO.toString());
        }
        if(null == busiCreateExamineReqBO.getSupplierId()){
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL","审批信息生成业务服务供应商ID[supplierId]不能为空");
        }

        if(null == busiCreateExamineReqBO.getApprover()){
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL","审批信息生成业务服务审批人[approver]不能为空");
        }

        if(null == busiCreateExamineReqBO.getApproveType()){
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL","审批信息生成业务服务审批类型[approveType]不能为空");
        }

        // Only emptiness is checked here; later the list size becomes the header's SKU count and
        // each element becomes one detail row.
        if(busiCreateExamineReqBO.getCreateExamineInfos().isEmpty()){
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL","审批信息生成业务服务明细集合[createExamineInfos]不能为空");
        }
        // The header is inserted before the details are built, and the header and every detail row
        // carry the approve ID from the one sequence call, which is what links them.
        try {
            //1.生成一个审批ID
            GenerateSkuApproveLogSeqRspBO generateSkuApproveLogSeqRspBO = generateSkuApproveLogSeqService.generateSkuApproveLogSeq();
            //2.初始化数据
            SkuApproveLog skuApproveLog = initSkuApproveLog(busiCreateExamineReqBO,generateSkuApproveLogSeqRspBO);
            //3.保存审批日志
            skuApproveLogMapper.insert(skuApproveLog);
            //4.初始化数据
            List<SkuApproveDetailLog> skuApproveDetailLogs = initSkuApproveDetailLog(busiCreateExamineReqBO,generateSkuApproveLogSeqRspBO);
            //5.批量保存审批明细日志
            skuApproveDetailLogMapper.insertBatch(skuApproveDetailLogs);
            // Reaching this point means both inserts returned without throwing; 0000 is the
            // success code handed back to the caller.
            RspBusiBaseBO rspBusiBaseBO = new RspBusiBaseBO();
            rspBusiBaseBO.setRespCode("0000");
            rspBusiBaseBO.setRespDesc("成功");
            return rspBusiBaseBO;
        } catch (Exception e) {
            // Any exception from the sequence service, the init methods or either insert ends
            // here; the original is logged only through string concatenation (its toString, not
            // its stack trace), and the caller sees a fixed message.
            logger.error("审批信息生成业务服务出错"+e);
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR","审批信息生成业务服务保存出错");
        }

    }

    /**
     * 初始化审批日志
     * @param busiCreateExamineReqBO 入参对象
     * @param generateSkuApproveLogSeqRspBO 审批ID生成原子服务的出参对象
     * @return 返回结果集对象
     */
    private SkuApproveLog initSkuApproveLog(BusiCreateExamineReqBO busiCreateExamineReqBO,GenerateSkuApproveLogSeqRspBO generateSkuApproveLogSeqRspBO){
        try{
            // Approve time and create time both come from the request's createTime, not the server
            // clock; skuNumber is the number of request details, so three details give 3.
            SkuApproveLog skuApproveLog = new SkuApproveLog();
            //审批ID
            skuApproveLog.setApproveId(generateSkuApproveLogSeqRspBO.getApproveId());
            //审批人
            skuApproveLog.setApprover(busiCreateExamineReqBO.getApprover());
            //审批时间
            skuApproveLog.setApproveTime(busiCreateExamineReqBO.getCreateTime());
            //审批类型
            skuApproveLog.setApproveType(busiCreateExamineReqBO.getApproveType());
            //创建人ID
            skuApproveLog.setCreateLoginId(busiCreateExamineReqBO.getCreateLoginId());
            //创建时间
            skuApproveLog.setCreateTime(busiCreateExamineReqBO.getCreateTime());
            //sku个数
            skuApproveLog.setSkuNumber(busiCreateExamineReqBO.getCreateExamineInfos().size());
            //备注
            skuApproveLog.setRemark(busiCreateExamineReqBO.getRemark());
            //供应商ID
            skuApproveLog.setSupplierId(busiCreateExamineReqBO.getSupplierId());
            //是否删除
            skuApproveLog.setIsDelete(Constant.IS_DELETE);
            //备注
            skuApproveLog.setRemark(busiCreateExamineReqBO.getRemark());
            //退回理由
            skuApproveLog.setRejectContent(busiCreateExamineReqBO.getRejectContent());
            //退回建议
            skuApproveLog.setSuggestContent(busiCreateExamineReqBO.getSuggestContent());
            //更新人员ID
            if(null != busiCreateExamineReqBO.getUpdateLoginId()){
                // Update fields are filled only when an updater is given, and then the update time
                // is the server's current time rather than a request value.
                skuApproveLog.setUpdateLoginId(busiCreateExamineReqBO.getUpdateLoginId());
                skuApproveLog.setUpdateTime(new Date());
            }
            return skuApproveLog;
        }catch(Exception e){
            logger.error("审批信息生成业务服务初始化审批日志入参出错"+e);
            // The cause is logged but not attached, so only this fixed message travels up to
            // createExamine, which replaces it again.
            throw new RuntimeException("审批信息生成业务服务初始化审批日志入参出错");
        }
    }

    /**
     * 初始化审批明细数据
     * @param busiCreateExamineReqBO
     * @param generateSkuApproveLogSeqRspBO
     * @return 审批明细日志列表
     */
    private List<SkuApproveDetailLog> initSkuApproveDetailLog(BusiCreateExamineReqBO busiCreateExamineReqBO,GenerateSkuApproveLogSeqRspBO generateSkuApproveLogSeqRspBO ){
        try{
            // Rows keep request order, one per element, so the batch insert receives exactly as
            // many rows as the header's skuNumber.
            List<SkuApproveDetailLog> skuApproveDetailLogs = new LinkedList<>();
            for (BusiCreateExamineReqInfo busiCreateExamineReqInfo: busiCreateExamineReqBO.getCreateExamineInfos()) {
                // Each row takes the supplier ID and approve ID from the request and sequence
                // result, and the prices and SKU fields from its own element; success and
                // approveType are narrowed to byte through intValue, so a null in either aborts
                // the whole list through the catch below, and values outside -128..127 wrap.
                SkuApproveDetailLog skuApproveDetailLog = new SkuApproveDetailLog();
                //供应商ID
                skuApproveDetailLog.setSupplierId(busiCreateExamineReqBO.getSupplierId());
                //审批ID
                skuApproveDetailLog.setApproveId(generateSkuApproveLogSeqRspBO.getApproveId());
                //市场价
                skuApproveDetailLog.setMarketPrice(busiCreateExamineReqInfo.getMarketPrice());
                //协议价
                skuApproveDetailLog.setAgreementPrice(busiCreateExamineReqInfo.getAgreementPrice());
                //品目编码
                skuApproveDetailLog.setSkuCatalog(busiCreateExamineReqInfo.getSkuCatalog());
                //SKU_ID
                skuApproveDetailLog.setSkuId(busiCreateExamineReqInfo.getSkuId());
                //商品名称
                skuApproveDetailLog.setSkuName(busiCreateExamineReqInfo.getSkuName());
                //供应商名称
                skuApproveDetailLog.setSupplierName(busiCreateExamineReqInfo.getSupplierName());
                //品牌
                skuApproveDetailLog.setBrandName(busiCreateExamineReqInfo.getBrandName());
                // 更新用户ID
                if(null != busiCreateExamineReqBO.getUpdateLoginId()){
                    // Unlike the header, a detail row's update time is the request's createTime,
                    // not the server clock.
                    skuApproveDetailLog.setUpdateLoginId(busiCreateExamineReqBO.getUpdateLoginId());
                    skuApproveDetailLog.setUpdateTime(busiCreateExamineReqBO.getCreateTime());
                }
                // 折扣率（无市场价时不计）
                if(null != busiCreateExamineReqInfo.getMarketPrice() && 0 != busiCreateExamineReqInfo.getMarketPrice()){
                    // The discount rate is agreement price divided by market price in float
                    // arithmetic; the guard above skips null and zero market prices, which leaves
                    // discountRate unset for those rows instead of dividing by zero.
                    Float discountRate = (float)busiCreateExamineReqInfo.getAgreementPrice()/busiCreateExamineReqInfo.getMarketPrice().longValue();
                    // 保留两位小数
                    BigDecimal bigDecimal = new BigDecimal(discountRate.floatValue());
                    // Rounded half-up to two decimals: agreement 2 and market 3 give 0.6666667,
                    // stored as 0.67; agreement 850 and market 1000 give 0.85.
                    Float discountRateFloat = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    skuApproveDetailLog.setDiscountRate(discountRateFloat);
                }
                // 发布时间
                if(null != busiCreateExamineReqInfo.getPubTime()){
                    skuApproveDetailLog.setPubTime(busiCreateExamineReqInfo.getPubTime());
                }else{
                    // A missing publish time defaults to the current server time.
                    skuApproveDetailLog.setPubTime(new Date());
                }

                // 创建用户ID
                skuApproveDetailLog.setCreateLoginId(busiCreateExamineReqBO.getCreateLoginId());
                // 创建时间
                skuApproveDetailLog.setCreateTime(new Date());
                // 是否删除
                skuApproveDetailLog.setIsDelete((byte) Constant.IS_DELETE.intValue());
                // 备注
                skuApproveDetailLog.setRemark(busiCreateExamineReqInfo.getRemark());
                // 是否成功
                skuApproveDetailLog.setSuccess((byte) busiCreateExamineReqInfo.getSuccess().intValue());
                // 结果信息
                skuApproveDetailLog.setResultMsg(busiCreateExamineReqInfo.getResultMsg());
                //审批类型
                skuApproveDetailLog.setApproveType((byte)busiCreateExamineReqInfo.getApproveType().intValue());
                //SKU状态
                skuApproveDetailLog.setApproveSkuState(busiCreateExamineReqInfo.getApproveSkuSate());
                // Each row's create time was set from the server clock, while the header uses the
                // request's createTime.
                skuApproveDetailLogs.add(skuApproveDetailLog);
            }
            return skuApproveDetailLogs;
        }catch (Exception e){
            logger.error("审批信息生成业务服务初始化审批明细日志入参出错"+e);
            // One bad element fails the whole list, so no detail rows are inserted for that
            // request, although createExamine has already inserted the header by this point.
            throw new RuntimeException("审批信息生成业务服务初始化审批明细日志入参出错");
        }
    }
}
