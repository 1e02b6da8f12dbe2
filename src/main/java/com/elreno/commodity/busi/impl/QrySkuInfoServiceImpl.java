/*
 * Looks up one SKU for a given supplier and builds a response with its display fields, prices
 * converted from stored Long values to BigDecimal, and a login flag. When the SKU row carries an
 * agreement id or agreement-SKU id, it makes extra lookups that add adjustment and purchase
 * detail. Every failure leaves the method as a BusinessException with a result code.
 */
package com.elreno.commodity.busi.impl;

import com.elreno.commodity.busi.QrySkuInfoService;
import com.elreno.commodity.busi.bo.QrySkuInfoReqBO;
import com.elreno.commodity.busi.bo.QrySkuInfoRspBO;
import com.elreno.commodity.busi.vo.QrySkuInfoRspVO;
import com.elreno.commodity.dao.SkuMapper;
import com.elreno.commodity.dao.SupplierAgreementMapper;
import com.elreno.commodity.dao.SupplierAgreementSkuMapper;
import com.elreno.commodity.po.SupplierAgreement;
import com.elreno.commodity.po.SupplierAgreementSku;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.common.util.MoneyUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * 商品信息查询业务服务实现
 */
public class QrySkuInfoServiceImpl implements QrySkuInfoService {
	private static final Logger logger = LoggerFactory.getLogger(QrySkuInfoServiceImpl.class);

	/**
	 * Read once when the instance is built, so a later change to the logger's level does not
	 * affect the entry logging below.
	 */
	private final boolean isDebugEnabled = logger.isDebugEnabled();

	/**
	 * The three mappers are injected only through the setters below and must all be set before
	 * qrySkuInfo runs; otherwise the lookups fail with a NullPointerException.
	 */
	private SkuMapper skuMapper;
	
	private SupplierAgreementMapper supplierAgreementMapper;
	
	private SupplierAgreementSkuMapper supplierAgreementSkuMapper;
	
	public void setSkuMapper(SkuMapper skuMapper) {
		this.skuMapper = skuMapper;
	}
	
	public void setSupplierAgreementMapper(
			SupplierAgreementMapper supplierAgreementMapper) {
		this.supplierAgreementMapper = supplierAgreementMapper;
	}
	
	
	public void setSupplierAgreementSkuMapper(
			SupplierAgreementSkuMapper supplierAgreementSkuMapper) {
		this.supplierAgreementSkuMapper = supplierAgreementSkuMapper;
	}


	@Override
	public QrySkuInfoRspBO qrySkuInfo(QrySkuInfoReqBO qrySkuInfoReqBO) {
		// The request itself must be non-null, since it is dereferenced here when debug is on and
		// again by the checks below.
		if (isDebugEnabled) {
			logger.debug("查询商品信息业务服务入参：" + qrySkuInfoReqBO.toString());
		}
		
		// These checks sit outside the try block, so their exceptions reach the caller unchanged
		// with the RSP_CODE_PARA_NOT_NULL code.
		if(null == qrySkuInfoReqBO.getSupplierId()) {
			throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "查询商品信息业务服务铺货商ID[supplierId]不能为空");
		}
		if(null == qrySkuInfoReqBO.getSkuId()) {
			throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "查询商品信息业务服务SKUID[skuId]不能为空");
		}
		try {
			// The lookup is keyed by both skuId and supplierId, so a SKU belonging to another
			// supplier also produces the not-exist error.
			QrySkuInfoRspVO qrySkuInfoRspVO = skuMapper.selectSkuInfo(qrySkuInfoReqBO.getSkuId(), qrySkuInfoReqBO.getSupplierId());
			if(null == qrySkuInfoRspVO){
				throw new BusinessException("RSP_CODE_SKU_NOT_EXIST", "查询商品信息业务服务铺货商[" + qrySkuInfoReqBO.getSupplierId() + "]的商品[" + qrySkuInfoReqBO.getSkuId() + "]不存在");
			}
			QrySkuInfoRspBO qrySkuInfoRspBO = new QrySkuInfoRspBO();
			qrySkuInfoRspBO.setSkuId(qrySkuInfoRspVO.getSkuId());
			qrySkuInfoRspBO.setSkuLocation(qrySkuInfoRspVO.getSkuLocation());
			qrySkuInfoRspBO.setSkuName(qrySkuInfoRspVO.getSkuName());
			qrySkuInfoRspBO.setSkuState(qrySkuInfoRspVO.getSkuStatus());
			qrySkuInfoRspBO.setBrandName(qrySkuInfoRspVO.getBrandName());
			qrySkuInfoRspBO.setPreDeliverDay(qrySkuInfoRspVO.getPreDeliverDay());
			qrySkuInfoRspBO.setAgreementId(qrySkuInfoRspVO.getAgreementId());
			qrySkuInfoRspBO.setAgreementSkuId(qrySkuInfoRspVO.getAgreementSkuId());
			qrySkuInfoRspBO.setMeasureId(qrySkuInfoRspVO.getMeasureId());
			qrySkuInfoRspBO.setMeasureName(qrySkuInfoRspVO.getMeasureName());
			// Each price is converted only when present, so a null stored price leaves the
			// response field unset rather than zero.
			if(null != qrySkuInfoRspVO.getMarketPrice()){
				qrySkuInfoRspBO.setMarketPrice(MoneyUtils.Long2BigDecimal(qrySkuInfoRspVO.getMarketPrice()));
			}
			if(null != qrySkuInfoRspVO.getAgreementPrice()){
				qrySkuInfoRspBO.setAgreementPrice(MoneyUtils.Long2BigDecimal(qrySkuInfoRspVO.getAgreementPrice()));
			}
			if(null != qrySkuInfoRspVO.getMemberPrice()){
				qrySkuInfoRspBO.setMemberPrice(MoneyUtils.Long2BigDecimal(qrySkuInfoRspVO.getMemberPrice()));
			}
			if(null != qrySkuInfoRspVO.getSalePrice()){
				qrySkuInfoRspBO.setSalePrice(MoneyUtils.Long2BigDecimal(qrySkuInfoRspVO.getSalePrice()));
			}
			
			//userId不为空，说明用户已登录
			if(null != qrySkuInfoReqBO.getUserId()){
				qrySkuInfoRspBO.setIsLogin(true);
			}else{
				qrySkuInfoRspBO.setIsLogin(false);
			}
			
			
			// Agreement enrichment is optional: a null agreement id, or no matching row for this
			// supplier, leaves the adjust-price fields unset without raising an error.
			if(null != qrySkuInfoRspVO.getAgreementId()){
				SupplierAgreement supplierAgreement = supplierAgreementMapper.selectById(qrySkuInfoRspVO.getAgreementId(), qrySkuInfoReqBO.getSupplierId());
				if(null != supplierAgreement){
					qrySkuInfoRspBO.setAdjustPrice(supplierAgreement.getAdjustPrice());
					qrySkuInfoRspBO.setAdjustPriceFormula(supplierAgreement.getAdjustPriceFormula());
				}
			}
			
			// Same optional pattern for the agreement-SKU row, which supplies the material,
			// purchase and markup fields; each monetary total is again converted only when
			// non-null.
			if(null != qrySkuInfoRspVO.getAgreementSkuId()){
				SupplierAgreementSku supplierAgreementSku = supplierAgreementSkuMapper.selectById(qrySkuInfoRspVO.getAgreementSkuId(), qrySkuInfoReqBO.getSupplierId());
				if(null != supplierAgreementSku){
					qrySkuInfoRspBO.setMaterialId(supplierAgreementSku.getMaterialId());
					qrySkuInfoRspBO.setMaterialName(supplierAgreementSku.getMaterialName());
					qrySkuInfoRspBO.setModel(supplierAgreementSku.getModel());
					qrySkuInfoRspBO.setSpec(supplierAgreementSku.getSpec());
					qrySkuInfoRspBO.setFigure(supplierAgreementSku.getFigure());
					qrySkuInfoRspBO.setTexture(supplierAgreementSku.getTexture());
					qrySkuInfoRspBO.setManufacturer(supplierAgreementSku.getManufacturer());
					qrySkuInfoRspBO.setBuyNumber(supplierAgreementSku.getBuyNumber());
					if(null != supplierAgreementSku.getBuyPrice()){
						qrySkuInfoRspBO.setBuyPrice(MoneyUtils.Long2BigDecimal(supplierAgreementSku.getBuyPrice()));
					}
					if(null != supplierAgreementSku.getBuyPriceSum()){
						qrySkuInfoRspBO.setBuyPriceSum(MoneyUtils.Long2BigDecimal(supplierAgreementSku.getBuyPriceSum()));
					}
					qrySkuInfoRspBO.setMarkupRate(supplierAgreementSku.getMarkupRate());
					if(null != supplierAgreementSku.getSalePriceSum()){
						qrySkuInfoRspBO.setSalePriceSum(MoneyUtils.Long2BigDecimal(supplierAgreementSku.getSalePriceSum()));
					}
				}
			}
			

			return qrySkuInfoRspBO;
		} catch (Exception e) {
			// The catch also receives the not-exist exception thrown above, which is rethrown with
			// its own code and message.
			logger.error("查询商品信息业务服务失败：" + e);
			String resultCode ="";
			if(e instanceof BusinessException){
				// isEmpty is true for both null and an empty code, and either case falls back to
				// the generic service-error code.
				if (StringUtils.isEmpty(((BusinessException) e).getMsgCode())){
					resultCode = "RSP_CODE_BUSI_SERVICE_ERROR";
				} else {
					resultCode = ((BusinessException) e).getMsgCode();
				}
				throw new BusinessException(resultCode,e.getMessage());
			}
			// Any other exception is replaced by a fixed message without the original cause, so
			// the details are kept only in the error log line above.
			throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR","查询商品信息业务服务失败");
		}

	}

}
