/*
 * Builds the supplier and, optionally, vendor details for one SKU. qrySupplierAndVendorInfo checks
 * the request, loads the SKU row as a column map, and passes that map to qrySupplier and
 * qryVendor, which both read AGREEMENT_ID from it. Supplier details come from the agreement and
 * the producer's user record. Vendor details are added only when the request carries a userId,
 * with the phone resolved through getUserSupplierId and the organisation lookup. Every mapper and
 * service must be injected through the setters before a query runs.
 */
package com.elreno.commodity.busi.impl;

import com.alibaba.fastjson.JSON;
import com.elreno.commodity.busi.QrySupplierAndVendorInfoService;
import com.elreno.commodity.busi.bo.QrySupplierAndVendorInfoReqBO;
import com.elreno.commodity.busi.bo.QrySupplierAndVendorInfoRspBO;
import com.elreno.commodity.busi.vo.QrySupplierRspVO;
import com.elreno.commodity.busi.vo.QryVendorRspVO;
import com.elreno.commodity.dao.SkuMapper;
import com.elreno.commodity.dao.SupplierAgreementMapper;
import com.elreno.commodity.po.SupplierAgreement;
import com.elreno.user.userInfo.busi.SelectOrganisationByAutoIdBusiService;
import com.elreno.user.userInfo.busi.SelectUserInfoByUserIdAndCompIdBusiService;
import com.elreno.user.userInfo.busi.SelectUserInfoByUserIdBusiService;
import com.elreno.user.userInfo.busi.bo.SelectOrganisationByAutoIdReqBO;
import com.elreno.user.userInfo.busi.bo.SelectOrganisationByAutoIdRspBO;
import com.elreno.user.userInfo.busi.bo.SelectUserInfoByUserIdAndCompIdReqBO;
import com.elreno.user.userInfo.busi.bo.SelectUserInfoByUserIdAndCompIdRspBO;
import com.elreno.user.userInfo.busi.bo.SelectUserInfoByUserIdReqBO;
import com.elreno.user.userInfo.busi.bo.SelectUserInfoByUserIdRspBO;
import com.quanovio.plugin.base.exception.BusinessException;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * 查询铺货商和供货商信息业务服务实现
 */
public class QrySupplierAndVendorInfoServiceImpl implements QrySupplierAndVendorInfoService {
	private static final Logger logger = LoggerFactory.getLogger(QrySupplierAndVendorInfoServiceImpl.class);

	/**
	 * Read once when the instance is created, so a later change to the logger level does not
	 * affect debug logging here.
	 */
	private final boolean isDebugEnabled = logger.isDebugEnabled();

	private SkuMapper skuMapper;
	
	private SupplierAgreementMapper supplierAgreementMapper;

	private SelectOrganisationByAutoIdBusiService selectOrganisationByAutoIdBusiService;
	
	private SelectUserInfoByUserIdAndCompIdBusiService selectUserInfoByUserIdAndCompIdBusiService;
	
	private SelectUserInfoByUserIdBusiService selectUserInfoByUserIdBusiService;
	
	public void setSelectUserInfoByUserIdAndCompIdBusiService(
			SelectUserInfoByUserIdAndCompIdBusiService selectUserInfoByUserIdAndCompIdBusiService) {
		this.selectUserInfoByUserIdAndCompIdBusiService = selectUserInfoByUserIdAndCompIdBusiService;
	}

	public void setSkuMapper(SkuMapper skuMapper) {
		this.skuMapper = skuMapper;
	}
	
	public void setSupplierAgreementMapper(
			SupplierAgreementMapper supplierAgreementMapper) {
		this.supplierAgreementMapper = supplierAgreementMapper;
	}


	public void setSelectOrganisationByAutoIdBusiService(SelectOrganisationByAutoIdBusiService selectOrganisationByAutoIdBusiService) {
		this.selectOrganisationByAutoIdBusiService = selectOrganisationByAutoIdBusiService;
	}
	

	public void setSelectUserInfoByUserIdBusiService(SelectUserInfoByUserIdBusiService selectUserInfoByUserIdBusiService) {
		this.selectUserInfoByUserIdBusiService = selectUserInfoByUserIdBusiService;
	}


	@Override
	public QrySupplierAndVendorInfoRspBO qrySupplierAndVendorInfo(QrySupplierAndVendorInfoReqBO qrySupplierAndVendorInfoReqBO) {
		if (isDebugEnabled) {
			logger.debug("电子超市商品上架及驳回明细查询业务服务入参：" + qrySupplierAndVendorInfoReqBO.toString());
		}

		// Both ids are checked outside the try block, so these exceptions reach the caller without
		// being rewrapped below.
		if(null == qrySupplierAndVendorInfoReqBO.getSkuId()) {
			throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "查询铺货商和供货商信息业务服务单品Id[skuId]不能为空");
		}		
		if(null == qrySupplierAndVendorInfoReqBO.getSupplierId()){
			throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "查询铺货商和供货商信息业务服务铺货商Id[supplierId]不能为空");
		}
		
		
		try {
			// The row is matched on both the SKU id and the supplier id. A missing row raises
			// RSP_CODE_SKU_NOT_EXIST, and the catch below rethrows it with that code kept.
			Map<String, Object> map = skuMapper.selectById(qrySupplierAndVendorInfoReqBO.getSkuId(), qrySupplierAndVendorInfoReqBO.getSupplierId());
			if(null == map){
				throw new BusinessException("RSP_CODE_SKU_NOT_EXIST", "商品不存在");
			}
			
			QrySupplierAndVendorInfoRspBO qrySupplierAndVendorInfoRspBO = new QrySupplierAndVendorInfoRspBO();
			QrySupplierRspVO qrySupplierInfo = qrySupplier(map,qrySupplierAndVendorInfoReqBO);
			qrySupplierAndVendorInfoRspBO.setSupplierInfo(qrySupplierInfo);
			
			// userId only switches the vendor lookup on; its value is not passed on. Without it,
			// vendorInfo stays unset.
			if(null != qrySupplierAndVendorInfoReqBO.getUserId()){
				QryVendorRspVO qryVendorInfo = qryVendor(map,qrySupplierAndVendorInfoReqBO);
				qrySupplierAndVendorInfoRspBO.setVendorInfo(qryVendorInfo);
			}
			return qrySupplierAndVendorInfoRspBO;
		} catch (Exception e) {
			logger.error("查询铺货商和供货商信息业务服务失败" + e);
			String resultCode ="";
			// A BusinessException keeps its message and its code, or gets
			// RSP_CODE_BUSI_SERVICE_ERROR when the code is empty. For example, a helper's
			// RSP_CODE_CALL_THIRD_SERVICE reaches the caller unchanged. Any other exception
			// becomes the generic failure.
			if(e instanceof BusinessException){
				if (StringUtils.isEmpty(((BusinessException) e).getMsgCode())){
					resultCode = "RSP_CODE_BUSI_SERVICE_ERROR";
				} else {
					resultCode = ((BusinessException) e).getMsgCode();
				}
				throw new BusinessException(resultCode,e.getMessage());
			}
			throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR","查询铺货商和供货商信息业务服务失败");
		}
	}

	

	/**
	 * 铺货商信息查询
	 * @param resultMap
	 * @param qrySupplierAndVendorInfoReqBO
	 * @return
	 */
	private QrySupplierRspVO  qrySupplier(Map<String, Object> resultMap,QrySupplierAndVendorInfoReqBO qrySupplierAndVendorInfoReqBO) {
		// The result is never null. When AGREEMENT_ID is absent, or no agreement matches, an empty
		// VO is returned.
		QrySupplierRspVO supplierInfoBO = null;
		try {
			supplierInfoBO = new QrySupplierRspVO();
			if(null != resultMap.get("AGREEMENT_ID")){
				// The agreement is looked up by its id together with the requested supplierId.
				SupplierAgreement agreement = supplierAgreementMapper.selectAgrById((Long)resultMap.get("AGREEMENT_ID"),qrySupplierAndVendorInfoReqBO.getSupplierId());
				if(null != agreement){
					supplierInfoBO.setSupplierId(qrySupplierAndVendorInfoReqBO.getSupplierId());
					supplierInfoBO.setSupplierContant(agreement.getProducerName());
					SelectUserInfoByUserIdReqBO bo = new SelectUserInfoByUserIdReqBO();
					bo.setUserId(agreement.getProducerId());
					// The contact name and the lookup key both come from the agreement's producer,
					// not from the request.
					SelectUserInfoByUserIdRspBO userInfo = selectUserInfoByUserIdBusiService.selectUserInfoByUserId(bo);
					if(null != userInfo){
						String telResult = userInfo.getExtjson();
						String tel = "";
						String csTel = "";
						String address="";
						logger.info("----------telResult---------->>>>>>>>>>>" + telResult);
						// extjson is parsed as a JSON object. Missing tel, csTel or address keys,
						// or an empty extjson, leave those values as empty strings.
						if (!StringUtils.isEmpty(telResult)) {
							Map<String, Object> parseObject = JSON.parseObject(telResult, Map.class);
							logger.info("-----parseObject-------->>>>>>>>>>>>"+parseObject);
							tel = parseObject.get("tel")!=null?parseObject.get("tel").toString():"";
							csTel= parseObject.get("csTel")!=null?parseObject.get("csTel").toString():"";
							address=parseObject.get("address")!=null?parseObject.get("address").toString():"";
						}
						String orgName = userInfo.getTitle();

						supplierInfoBO.setSupplierAddress(address);
						supplierInfoBO.setSupplierName(orgName);
						// The customer-service number wins over the plain one. For example,
						// {"tel":"A","csTel":"B"} gives B, {"tel":"A"} gives A, and no keys gives
						// "".
						if(StringUtils.isEmpty(csTel)){
							supplierInfoBO.setSupplierPhone(tel);
						} else {
							supplierInfoBO.setSupplierPhone(csTel);
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error("查询铺货商和供货商信息业务服务调用会员中心根据组织机构id查询组织机构信息服务失败" + e);
			throw new BusinessException("RSP_CODE_CALL_THIRD_SERVICE", "根据组织机构id查询组织机构信息服务失败");
		}
		return supplierInfoBO;
	}

	/**
	 * 供货商信息查询
	 * @param resultMap
	 * @param qrySupplierAndVendorInfoReqBO
	 * @return
	 */
	private QryVendorRspVO qryVendor(Map<String, Object> resultMap,QrySupplierAndVendorInfoReqBO qrySupplierAndVendorInfoReqBO){
		// Returns an empty VO when AGREEMENT_ID is absent or unmatched, the same as qrySupplier.
		QryVendorRspVO vendorBO = null;
		try{
			vendorBO = new QryVendorRspVO();
			if(null != resultMap.get("AGREEMENT_ID")){
				// Unlike qrySupplier, this lookup uses only the agreement's primary key and does
				// not filter by supplierId.
				SupplierAgreement supplierAgreement = supplierAgreementMapper.selectByPrimaryKey((Long)resultMap.get("AGREEMENT_ID"));
				if(null != supplierAgreement){
					// VENDOR_ID is copied as is, so it may be null even when the agreement exists.
					vendorBO.setVendorId((Long)resultMap.get("VENDOR_ID"));
					vendorBO.setVendorName(supplierAgreement.getVendorName());
					vendorBO.setVendorContant(supplierAgreement.getVendorContact());

					// The phone comes from the organisation's csTel only when every step succeeds:
					// VENDOR_ID present, a company id found, an organisation returned, and a
					// non-empty csTel. At any missing step it falls back to the agreement's vendor
					// phone.
					if(null != resultMap.get("VENDOR_ID")){
						Long compId = getUserSupplierId((Long)resultMap.get("VENDOR_ID"));
						if(null!=compId){
							SelectOrganisationByAutoIdReqBO selectOrganisationByAutoIdReqBO = new SelectOrganisationByAutoIdReqBO();
							selectOrganisationByAutoIdReqBO.setAutoId(compId);
							SelectOrganisationByAutoIdRspBO resultBO = selectOrganisationByAutoIdBusiService.selectOrganisationByAutoId(selectOrganisationByAutoIdReqBO);
							if(null != resultBO){
								if(!StringUtils.isEmpty(resultBO.getCsTel())){
									vendorBO.setVendorPhone(resultBO.getCsTel());
								}else{
									vendorBO.setVendorPhone(supplierAgreement.getVendorPhone());
								}
							}else{
								vendorBO.setVendorPhone(supplierAgreement.getVendorPhone());
							}
						}else{
							vendorBO.setVendorPhone(supplierAgreement.getVendorPhone());
						}
					}else{
						vendorBO.setVendorPhone(supplierAgreement.getVendorPhone());
					}

					
				}
			}
		} catch (Exception e) {
			logger.error("查询铺货商和供货商信息业务服务调用会员中心根据组织机构id查询组织机构信息服务失败" + e);
			throw new BusinessException("RSP_CODE_CALL_THIRD_SERVICE", "根据组织机构id查询组织机构信息服务失败");
		}
		
		return vendorBO;
	}
	
	/**
	 * 根据用户ID查询所属单位ID，响应码非0000时返回null
	 */
	private Long getUserSupplierId(Long userId){
		try {
			SelectUserInfoByUserIdAndCompIdReqBO selectUserInfoAndCompIdReqBO = new SelectUserInfoByUserIdAndCompIdReqBO();
			selectUserInfoAndCompIdReqBO.setUserId(userId);
			SelectUserInfoByUserIdAndCompIdRspBO selectUserInfoByUserIdAndCompIdRspBO = selectUserInfoByUserIdAndCompIdBusiService.selectUserInfoByUserIdAndCompId(selectUserInfoAndCompIdReqBO);
			
			// A response code other than "0000" is treated as "no company". The caller then uses
			// the agreement phone rather than failing.
			if(!"0000".equals(selectUserInfoByUserIdAndCompIdRspBO.getRespCode())){
				return null;
			}
			return selectUserInfoByUserIdAndCompIdRspBO.getCompId();
		} catch (Exception e) {
			logger.error("查询启用协议业务服务根据用户查铺货单位信息失败" + e);
			throw new BusinessException("RSP_CODE_CALL_THIRD_SERVICE", "根据用户查铺货单位信息失败");
		}
	}
}
