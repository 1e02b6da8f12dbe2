package com.elreno.commodity.busi.impl;

import com.elreno.commodity.busi.SkuOffShelfService;
import com.elreno.commodity.busi.bo.SkuOffShelfReqBO;
import com.elreno.commodity.busi.bo.SkuOffShelfRspBO;
import com.elreno.commodity.busi.vo.SkuHandOffShelfVO;
import com.elreno.commodity.constant.Constant;
import com.elreno.commodity.dao.SkuMapper;
import com.elreno.commodity.dao.SkuOffShelveLogMapper;
import com.elreno.commodity.dao.SkuOnShelveLogMapper;
import com.elreno.commodity.po.Sku;
import com.elreno.commodity.po.SkuOffShelveLog;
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
 * Starts one off-shelf approval workflow per SKU in a single batch call, then marks all the SKUs
 * frozen and writes one off-shelf log per returned process instance.
 */
public class SkuOffShelfServiceImpl implements SkuOffShelfService {
	
	private static final Logger logger = LoggerFactory.getLogger(SkuOffShelfServiceImpl.class);
	/**
	 * Read once when the instance is built, so a later change to the log level does not switch
	 * this debug output on or off.
	 */
	private final boolean isDebugEnabled	=	logger.isDebugEnabled();
	
	@Autowired
	private SkuMapper skuMapper;
	
	@Autowired
	private BpmStartBatchBusinService bpmStartBatchBusinService;
	
	@Autowired
	private SkuOffShelveLogMapper skuOffShelveLogMapper;
	
	@Autowired
	private SkuOnShelveLogMapper skuOnShelveLogMapper;
	
	/**
	 * Every SKU is checked before any workflow starts, so one missing, pending or wrongly-stated
	 * SKU rejects the whole batch.
	 */
	public SkuOffShelfRspBO skuoffShelf(SkuOffShelfReqBO skuOffShelfReqBO) {
		if(isDebugEnabled){
			logger.debug("商品下架业务服务入参："+skuOffShelfReqBO.toString());
		}
		
		if(null == skuOffShelfReqBO.getUserId()) {
			throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "商品下架业务服务用户ID[userId]不能为空");
		}
		SkuOffShelfRspBO rsp = new SkuOffShelfRspBO();
		try {
			List<Long> skuIdList = skuOffShelfReqBO.getSkuIdList();
			List<BpmStartReqBO> bpmStartReqBOS = new LinkedList<>();
			BpmStartReqBO bpmStartReqBO = null;
			Map<String, Object> variables = null;
			Map<String,Map<String,Object>> map = new HashMap<String,Map<String,Object>>();
			Map<String,Object> resultMap = null;
			Sku sku = null;
			Map<Long,Sku> skuIdAndSkuMap = new HashMap<Long,Sku>();
			if(skuIdList == null || skuIdList.size() <= 0) {
				throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "商品信息集合[skus]不能为空");
			}
			for (Long skuId : skuIdList) {
				sku = skuMapper.selectBySkuIdAndSupplier(skuId, skuOffShelfReqBO.getSupplierId());
				if(sku == null) {
					throw new BusinessException(null, "商品["+skuId+"]不存在");
				}
				if(skuOnShelveLogMapper.checkSkuApproveOnWay(skuId, skuOffShelfReqBO.getSupplierId())>0){
					throw new BusinessException(null, "商品["+skuId+"]状态正处于审核中，请等待审核结果");
				}
				// A null status passes; only a non-null status other than shelved is rejected.
				if(sku.getSkuStatus()!=null && !Constant.SKU_STATUS_SHELVED.equals(sku.getSkuStatus())) {
					throw new BusinessException(null, "所选商品["+skuId+"]状态不正确，请返回重新选择");
				}
				skuIdAndSkuMap.put(skuId,sku);
				bpmStartReqBO = new BpmStartReqBO();
				variables = new HashMap<String, Object>();
				// 申请人用户ID
				bpmStartReqBO.setApplyerId(skuOffShelfReqBO.getUserId());
				//流程标题 下架
				bpmStartReqBO.setBusinessTitle("下架");
				//业务类型
				bpmStartReqBO.setBusinessType("11");
				// 业务ID
				bpmStartReqBO.setBusinessId(String.valueOf(skuId));
				//业务详情URL
				bpmStartReqBO.setDetailUrl("11");
				//启动标识
				bpmStartReqBO.setStartFlag("1");
				
				//流程变量
				//供应商ID
				variables.put("supplierId", skuOffShelfReqBO.getSupplierId());
				//申请人
				variables.put("userId", skuOffShelfReqBO.getUserId());
				//商品ID
				variables.put("skuId", skuId);
				//申请类型
				variables.put("approveType", "11");
				//协议ID
				variables.put("agreementId", skuOffShelfReqBO.getAgreementId());
				//协议属地
				variables.put("agrLocation", sku.getSkuLocation());
				
				//申请人姓名
				variables.put("userName",skuOffShelfReqBO.getUserName());

				//协议商品ID
				resultMap = skuMapper.selectById(skuId, skuOffShelfReqBO.getSupplierId());
				variables.put("agreementSkuId",resultMap.get("AGREEMENT_SKU_ID"));

				bpmStartReqBO.setVariables(variables);
				bpmStartReqBOS.add(bpmStartReqBO);
				// The map is keyed by the string form of skuId because the log loop looks it up
				// with String.valueOf(businessId); supplier id is added so that loop can read it
				// per SKU.
				resultMap.put("SUPPLIER_ID", skuOffShelfReqBO.getSupplierId());
				map.put(String.valueOf(skuId), resultMap);
			}
			// Always true here, since an empty id list has already thrown.
			if (bpmStartReqBOS.size() > 0) {
				BpmStartBatchReqBO bpmStartBatchReqBO = new BpmStartBatchReqBO();
				bpmStartBatchReqBO.setBpmStartReqBOS(bpmStartReqBOS);
				bpmStartBatchReqBO.setUserId(skuOffShelfReqBO.getUserId());
				BpmStartBatchRspBO bpmStartBatchRspBO = bpmStartBatchBusinService.bpmStartBatch(bpmStartBatchReqBO);
				if (bpmStartBatchRspBO == null) {
					throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "调用批量启动工作流业务服务【BpmStartBatchBusinService】出错:" + "无应答！");
				} else if (!"0000".equals(bpmStartBatchRspBO.getRespCode())) {
					throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "调用批量启动工作流业务服务【BpmStartBatchBusinService】出错:" + bpmStartBatchRspBO.getRespDesc());
				}
				List<BpmStartBatchVO> bpmStartBatchVOs = bpmStartBatchRspBO.getBpmStartBatchVOs();
				if (bpmStartBatchVOs != null && bpmStartBatchVOs.size() > 0) {
					// 	下架日志集合
					List<SkuOffShelveLog> logs = new ArrayList<>();
					SkuOffShelveLog skuOffShelveLog = null;
					Byte approveType = 1;
					Byte isDelete = Constant.IS_DELETE.byteValue();
					Date createTime = new Date();
					Map<String,Object> resMap = null;
					Long agreementId = 0L;
					Long agreementSkuId = 0L;
					Long supplierId = 0L;
					SkuHandOffShelfVO skuHandOffShelfVO = new SkuHandOffShelfVO();
					List<Long> skuIds = new ArrayList<>();
					for (BpmStartBatchVO resvo : bpmStartBatchVOs) {
						Long businessId = resvo.getBusinessId();
						String procinstId = resvo.getProcinstId();
						skuOffShelveLog = new SkuOffShelveLog();
						skuOffShelveLog.setProcInstlId(procinstId);
						skuOffShelveLog.setSkuId(businessId);
						skuOffShelveLog.setApproveType(approveType);
						skuOffShelveLog.setIsDelete(isDelete);
						
						// Reset for each SKU so a missing agreement key gives 0 instead of the
						// previous SKU's value.
						agreementId = 0L;
						agreementSkuId = 0L;
						resMap = map.get(String.valueOf(businessId));
						if(resMap!=null){
							if(null != resMap.get("AGREEMENT_ID")){
								agreementId = (Long)resMap.get("AGREEMENT_ID");
							}
							if(null != resMap.get("AGREEMENT_SKU_ID")){
								agreementSkuId = (Long)resMap.get("AGREEMENT_SKU_ID");
							}
							
							// Not reset per SKU; after the loop it holds the last value read, and
							// that one value is used for the whole batch status update.
							supplierId = (Long)resMap.get("SUPPLIER_ID");
							
						}
						skuOffShelveLog.setAgreementId(agreementId);
						skuOffShelveLog.setAgreementSkuId(agreementSkuId);
						skuOffShelveLog.setSupplierId(supplierId);
						skuOffShelveLog.setCreateLoginId(skuOffShelfReqBO.getUserId());
						skuOffShelveLog.setCreateLoginName(skuOffShelfReqBO.getUserName());
						skuOffShelveLog.setCreateTime(createTime);
						// businessId must be one of the requested skuIds or the lookup yields
						// null; a location outside -128..127 fails the Byte parse.
						skuOffShelveLog.setSkuLocation(Byte.valueOf(skuIdAndSkuMap.get(businessId).getSkuLocation().toString()));
						logs.add(skuOffShelveLog);
						skuIds.add(businessId);
					}
					skuHandOffShelfVO.setSupplierId(supplierId);
					skuHandOffShelfVO.setSkuIds(skuIds);
					//下架成功 修改商品状态
					skuMapper.updateSkuStateOffShelfBySkuId(Constant.SKU_STATUS_FROZEN, skuOffShelfReqBO.getUserId(), skuHandOffShelfVO);
					//下架日志插入
					skuOffShelveLogMapper.batchSkuOffShelveLog(logs);
				} else if (bpmStartBatchVOs == null || (bpmStartBatchVOs != null && bpmStartBatchVOs.size() == 0)) {
					throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "调用批量启动工作流业务服务【BpmStartBatchBusinService】未返回流程实例信息！");
				}
				
			}
			// Counts always report every requested SKU as succeeded, because any failure throws
			// instead of giving partial counts.
			rsp.setFailCount(0);
			rsp.setRespDesc("下架成功");
			rsp.setSuccessCount(skuIdList.size());
			rsp.setTotalCount(skuIdList.size());
		} catch (Exception e) {
			logger.error("商品下架业务服务出错："+e);
			String resultCode = "";
			// Business errors keep their message and code, and an empty code becomes the generic
			// service error; any other exception loses its message here and is only logged.
			if(e instanceof BusinessException) {
				if(StringUtils.isEmpty(((BusinessException)e).getMsgCode())) {
					resultCode = "RSP_CODE_BUSI_SERVICE_ERROR";
				}else {
					resultCode = ((BusinessException)e).getMsgCode();
				}
				throw new BusinessException(resultCode,e.getMessage());
			}else {
				throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "商品下架业务服务失败");
			}
		}
		return rsp;
	}

}
