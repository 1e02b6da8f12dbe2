/*
 * Looks up agreement details and paged SKU rows for one SKU and supplier on behalf of a user. The
 * request is validated first, then a purchasability check gates all lookups. Only a purchasable
 * SKU leads to resolving its agreement and querying the SKU rows under that agreement. The rows
 * are converted into response objects with money fields turned from Long to BigDecimal. Failures
 * leave the method as BusinessException, keeping the message code where one exists.
 */
package com.elreno.commodity.busi.impl;

import com.elreno.commodity.busi.CheckPurchasableService;
import com.elreno.commodity.busi.QryArgSkuBySkuIdService;
import com.elreno.commodity.busi.bo.CheckPurchasableReqBO;
import com.elreno.commodity.busi.bo.CheckPurchasableRspBO;
import com.elreno.commodity.busi.bo.QryArgSkuBySkuIdRspBO;
import com.elreno.commodity.busi.bo.salearea.QryArgSkuBySkuIdReqBO;
import com.elreno.commodity.busi.vo.QryArgSkuBySkuIdVO;
import com.elreno.commodity.busi.vo.QryArgSkuVO;
import com.elreno.commodity.dao.SkuMapper;
import com.elreno.commodity.dao.SkuPriceMapper;
import com.elreno.commodity.dao.SupplierAgreementMapper;
import com.elreno.commodity.po.SupplierAgreement;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.common.util.MoneyUtils;
import com.quanovio.plugin.db.Page;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * skuId查询商品协议信息
 */
public class QryArgSkuBySkuIdServiceImpl implements QryArgSkuBySkuIdService {

	private static final Logger logger = LoggerFactory.getLogger(QryArgSkuBySkuIdServiceImpl.class);

	/**
	 * Read once when the instance is built, so a later change of log level does not change whether
	 * this instance logs the request.
	 */
	private final boolean isDebugEnabled = logger.isDebugEnabled();

	/**
	 * The mapper fields and the purchasability service are filled only through the setters below
	 * and must all be set before qryArgSkuBySkuId is called.
	 */
	private SkuMapper skuMapper;

	private SkuPriceMapper skuPriceMapper;

	private SupplierAgreementMapper supplierAgreementMapper;

	private CheckPurchasableService checkPurchasableService;

	public void setSkuMapper(SkuMapper skuMapper) {
		this.skuMapper = skuMapper;
	}

	public void setSkuPriceMapper(SkuPriceMapper skuPriceMapper) {
		this.skuPriceMapper = skuPriceMapper;
	}

	public void setSupplierAgreementMapper(SupplierAgreementMapper supplierAgreementMapper) {
		this.supplierAgreementMapper = supplierAgreementMapper;
	}


	public void setCheckPurchasableService(CheckPurchasableService checkPurchasableService) {
		this.checkPurchasableService = checkPurchasableService;
	}

	@Override
	public QryArgSkuBySkuIdRspBO qryArgSkuBySkuId(QryArgSkuBySkuIdReqBO qryArgSkuBySkuIdReqBO) {

		if(isDebugEnabled){
			logger.debug("根据协议查询商品业务服务入参："+qryArgSkuBySkuIdReqBO.toString());
		}

		//数据校验
		if (null == qryArgSkuBySkuIdReqBO.getSupplierId()){
			throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "根据协议查询商品业务服务供货商ID[supplierId]不能为空");
		}
		if (null == qryArgSkuBySkuIdReqBO.getSkuId()){
			throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "根据协议查询商品业务服务SkuId[skuId]不能为空");
		}

		if (null == qryArgSkuBySkuIdReqBO.getUserId()){
			throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "根据协议查询商品业务服务UserId[userId]不能为空");
		}

		try {
			//返回值
			QryArgSkuBySkuIdRspBO qryArgSkuBySkuIdRspBO = new QryArgSkuBySkuIdRspBO();
			//是否登录
			if (null != qryArgSkuBySkuIdReqBO.getUserId()){
				qryArgSkuBySkuIdRspBO.setIsLogin(true);
			}else {
				qryArgSkuBySkuIdRspBO.setIsLogin(false);
			}
			//是否可购买
			CheckPurchasableReqBO checkPurchasableReqBO = new CheckPurchasableReqBO();
			checkPurchasableReqBO.setUserId(qryArgSkuBySkuIdReqBO.getUserId());
			checkPurchasableReqBO.setSkuId(qryArgSkuBySkuIdReqBO.getSkuId());
			checkPurchasableReqBO.setSupplierId(qryArgSkuBySkuIdReqBO.getSupplierId());

			// Any exception from the check comes back as RSP_CODE_CALL_THIRD_SERVICE, and the
			// catch below keeps that code because it is non-empty.
			CheckPurchasableRspBO checkPurchasableResp = checkPurchasable(checkPurchasableReqBO);
			// Only a flag of exactly 1 goes on to the lookups. A null response, null flag or any
			// other value returns a response with isLogin set but no respCode.
			if (checkPurchasableResp != null && checkPurchasableResp.getPurchasableFlag() != null && checkPurchasableResp.getPurchasableFlag() == 1){

				//根据SkuId和供货商ID查询协议ID
				List<Long> listAgreementId = skuPriceMapper.selectBySkuIdAndsupplierId(qryArgSkuBySkuIdReqBO.getSkuId(), qryArgSkuBySkuIdReqBO.getSupplierId());
				if (listAgreementId != null && listAgreementId.size() > 0 ){
					//协议ID
					Long agreementId = listAgreementId.get(0);
					//获取协议名称
					SupplierAgreement supplierAgreement = supplierAgreementMapper.selectByPrimaryKey(agreementId);
					if (supplierAgreement != null){
						//平台协议编码
						qryArgSkuBySkuIdRspBO.setPlaAgreementCode(supplierAgreement.getPlaAgreementCode());
						//协议名称
						qryArgSkuBySkuIdRspBO.setAgreementName(supplierAgreement.getAgreementName());
					}

					// The page is handed to the mapper query, and its counts and page totals are
					// read only after that query, for the response.
					Page<QryArgSkuBySkuIdReqBO> page = new Page<>(qryArgSkuBySkuIdReqBO.getPageNo(), qryArgSkuBySkuIdReqBO.getPageSize());


					List<QryArgSkuBySkuIdVO> qryArgSkuBySkuIdVOs = skuMapper.qryArgSkuBySkuId(page, agreementId, qryArgSkuBySkuIdReqBO.getSupplierId(), qryArgSkuBySkuIdReqBO.getSkuId());
					List<QryArgSkuVO>  qryArgSkuVOs = new ArrayList<>();
					// respCode "0000" is set only when at least one row is found. Otherwise the
					// response carries agreement fields at most, with no list and no code.
					if (qryArgSkuBySkuIdVOs != null && qryArgSkuBySkuIdVOs.size() > 0){
						qryArgSkuBySkuIdRspBO.setRespCode("0000");
						qryArgSkuBySkuIdRspBO.setRespDesc("成功");


						for (QryArgSkuBySkuIdVO qryArgSkuBySkuIdVO : qryArgSkuBySkuIdVOs){
							QryArgSkuVO qryArgSkuVO = new QryArgSkuVO();
							// Prices are held as Long and converted through MoneyUtils. A null
							// price leaves the field unset rather than zero.
							if(qryArgSkuBySkuIdVO.getSalePrice() != null){
								qryArgSkuVO.setSalePrice(MoneyUtils.Long2BigDecimal(qryArgSkuBySkuIdVO.getSalePrice()));
							}

							if(qryArgSkuBySkuIdVO.getSalePriceSum() != null){
								qryArgSkuVO.setSalePriceSum(MoneyUtils.Long2BigDecimal(qryArgSkuBySkuIdVO.getSalePriceSum()));
							}
							//品牌名称
							qryArgSkuVO.setBrandName(qryArgSkuBySkuIdVO.getBrandName());
							qryArgSkuVO.setFigure(qryArgSkuBySkuIdVO.getFigure());
							//生产厂家
							qryArgSkuVO.setManufacturer(qryArgSkuBySkuIdVO.getManufacturer());
							//物料编码
							qryArgSkuVO.setMaterialId(qryArgSkuBySkuIdVO.getMaterialId());
							//计量单位
							qryArgSkuVO.setMeasureName(qryArgSkuBySkuIdVO.getMeasureName());
							//型号
							qryArgSkuVO.setModel(qryArgSkuBySkuIdVO.getModel());
							//skuId
							qryArgSkuVO.setSkuId(qryArgSkuBySkuIdVO.getSkuId());
							//商品名称
							qryArgSkuVO.setSkuName(qryArgSkuBySkuIdVO.getSkuName());
							//规格
							qryArgSkuVO.setSpec(qryArgSkuBySkuIdVO.getSpec());

							qryArgSkuVOs.add(qryArgSkuVO);
						}
						qryArgSkuBySkuIdRspBO.setQryArgSkuVOs(qryArgSkuVOs);

						qryArgSkuBySkuIdRspBO.setPageNo(page.getPageNo());
						qryArgSkuBySkuIdRspBO.setRecordsTotal(page.getTotalCount());
						qryArgSkuBySkuIdRspBO.setTotal(page.getTotalPages());
					}
				}
			}
			return qryArgSkuBySkuIdRspBO;
		}catch (Exception e) {
			// The exception is logged once here before being rethrown in either form below.
			logger.error("根据协议查询商品业务服务失败："+e);
			String resultCode = "";
			if(e instanceof BusinessException){
				// A BusinessException with an empty message code, for example "", is rethrown as
				// RSP_CODE_BUSI_SERVICE_ERROR with its original message. A non-empty code is kept
				// as it is.
				if(StringUtils.isEmpty(((BusinessException) e).getMsgCode())){
					resultCode = "RSP_CODE_BUSI_SERVICE_ERROR";
				}else{
					resultCode = ((BusinessException) e).getMsgCode();
				}
				throw new BusinessException(resultCode, e.getMessage());
			}else {
				// Any other exception, such as a mapper failure, loses its message and gets a
				// fixed service-error code and text.
				throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "根据协议查询商品业务服务失败");
			}
		}
	}

	/**
	 * 调用商品是否可购买服务
	 */
	private CheckPurchasableRspBO checkPurchasable(CheckPurchasableReqBO checkPurchasableReqBO){
		try {
			// Every exception from the service call, including a BusinessException with its own
			// code, becomes one fixed third-service error.
			return checkPurchasableService.checkPurchasable(checkPurchasableReqBO);
		}catch (Exception e){
			logger.error("调用商品是否可购买服务失败"+e);
			throw new BusinessException("RSP_CODE_CALL_THIRD_SERVICE", "调用商品是否可购买服务失败");
		}
	}
}
