/*
 * Lists, one page at a time, the agreements of the caller's company that have SKU edit records,
 * each with its number of edits. The user service turns the request's user ID into a company ID,
 * which serves as supplier ID. getSupplierAgreement copies the request's filters onto a
 * SupplierAgreement. The agreement mapper then returns one page of matches within the sign time
 * range, and the edit-record mapper counts the changes for each agreement. Agreements with no
 * edits are left out of the rows.
 */
package com.elreno.commodity.busi.impl;

import com.elreno.commodity.busi.QrySkuInfoChangeAgrListService;
import com.elreno.commodity.busi.bo.supply.QrySkuInfoChangeAgrListReqBO;
import com.elreno.commodity.busi.bo.supply.QrySkuInfoChangeAgrListRspBO;
import com.elreno.commodity.dao.SkuInfoChangeMapper;
import com.elreno.commodity.dao.SupplierAgreementMapper;
import com.elreno.commodity.po.SupplierAgreement;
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
import org.springframework.beans.BeanUtils;

public class QrySkuInfoChangeAgrListServiceImpl implements QrySkuInfoChangeAgrListService {

    private static final Logger logger = LoggerFactory.getLogger(QrySkuInfoChangeAgrListServiceImpl.class);
    private final boolean isDebugEnabled = logger.isDebugEnabled();
    private SelectUserInfoByUserIdBusiService selectUserInfoByUserIdBusiService;
	private SupplierAgreementMapper supplierAgreementMapper;
	private SkuInfoChangeMapper skuInfoChangeMapper;

	
	@Override
	public RspPageBO<QrySkuInfoChangeAgrListRspBO> qrySkuInfoChangeAgrList(QrySkuInfoChangeAgrListReqBO qrySkuInfoChangeAgrListReqBO) {
		
        if(isDebugEnabled)
            logger.debug("查询有编辑记录协议列表业务服务入参："+qrySkuInfoChangeAgrListReqBO.toString());
		
        RspPageBO<QrySkuInfoChangeAgrListRspBO> rsp = new RspPageBO<>();
        
        try {
        	List<QrySkuInfoChangeAgrListRspBO> list = new ArrayList<>();
        	SelectUserInfoByUserIdReqBO selectUserInfoByUserIdReqBO = new SelectUserInfoByUserIdReqBO();
        	selectUserInfoByUserIdReqBO.setUserId(qrySkuInfoChangeAgrListReqBO.getUserId());
        	SelectUserInfoByUserIdRspBO selectUserInfoByUserIdRspBO = selectUserInfoByUserIdBusiService.selectUserInfoByUserId(selectUserInfoByUserIdReqBO);
        	// The user's company ID is the supplier ID for both the agreement query and each edit
        	// count.
        	Long supplierId = selectUserInfoByUserIdRspBO.getCompId();
        	SupplierAgreement supplierAgreement = new SupplierAgreement();
        	supplierAgreement=getSupplierAgreement(qrySkuInfoChangeAgrListReqBO,supplierAgreement);
        	supplierAgreement.setSupplierId(supplierId);
        	List<SupplierAgreement> supplierAgreementList = new ArrayList<SupplierAgreement>();
        	// The page carries the requested page number and size into the query. Its totals are
        	// read only after the query returns.
        	Page<Map<String,Object>> page = new Page<>(qrySkuInfoChangeAgrListReqBO.getPageNo(), qrySkuInfoChangeAgrListReqBO.getPageSize());
        	
        	supplierAgreementList = supplierAgreementMapper
					.selectAgreementsBySupplierAgreementAndTime(page, supplierAgreement, qrySkuInfoChangeAgrListReqBO.getSignStartTime(), qrySkuInfoChangeAgrListReqBO.getSignEndTime());
        	if(supplierAgreementList!=null && supplierAgreementList.size()>0){
        		for(SupplierAgreement agreement:supplierAgreementList){
        			// Only agreements with at least one edit record become rows. Their fields are
        			// copied by matching property names and the count is added. For example, a
        			// page of ten agreements where three have edits yields three rows.
        			Integer changeNum = 0;
        			//获取有编辑记录的协议
        			Long agreementId = agreement.getAgreementId();
        			changeNum = skuInfoChangeMapper.selectByAgreementId(agreementId,supplierId);
        			if( changeNum > 0 ){
        				QrySkuInfoChangeAgrListRspBO qrySkuInfoChangeAgrListRspBO = new QrySkuInfoChangeAgrListRspBO();
        				BeanUtils.copyProperties(agreement, qrySkuInfoChangeAgrListRspBO);
        				qrySkuInfoChangeAgrListRspBO.setChangeNum(changeNum);
        				list.add(qrySkuInfoChangeAgrListRspBO);
        			}
        		}
        	}
			// These totals count agreements before those without edits are dropped, so they can be
			// larger than the number of rows returned.
			rsp.setRecordsTotal(page.getTotalCount());
			rsp.setTotal(page.getTotalPages());
			rsp.setRows(list);
			
		} catch (Exception e) {
			// Every failure ends with the same generic code and message, and the cause is only
			// logged. This includes a BusinessException from the user service and a null user
			// lookup failing at getCompId.
			logger.error("查询有编辑记录协议列表业务服务出错"+e);
			throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR","查询有编辑记录协议列表业务服务出错");
		}
		return rsp;
	}
	//supplierAgreement对象传值
	private SupplierAgreement getSupplierAgreement(QrySkuInfoChangeAgrListReqBO qrySkuInfoChangeAgrListReqBO,SupplierAgreement supplierAgreement){
    	// Text filters are copied as they are, nulls included. Type, dispatch flag and location
    	// are set only when given.
    	supplierAgreement.setAgreementName(qrySkuInfoChangeAgrListReqBO.getAgreementName());
    	supplierAgreement.setPlaAgreementCode(qrySkuInfoChangeAgrListReqBO.getPlaAgreementCode());
    	supplierAgreement.setEntAgreementCode(qrySkuInfoChangeAgrListReqBO.getEntAgreementCode());
    	supplierAgreement.setVendorName(qrySkuInfoChangeAgrListReqBO.getVendorName());
    	if(qrySkuInfoChangeAgrListReqBO.getAgreementType()!=null){
        	// The Integer is narrowed to byte, which wraps values outside -128 to 127. For
        	// example, 300 becomes 44.
        	supplierAgreement.setAgreementType((byte) (int) qrySkuInfoChangeAgrListReqBO.getAgreementType());
    	}
    	if(qrySkuInfoChangeAgrListReqBO.getIsDispatch()!=null){
        	supplierAgreement.setIsDispatch((byte) (int) qrySkuInfoChangeAgrListReqBO.getIsDispatch());
    	}
    	if(null != qrySkuInfoChangeAgrListReqBO.getAgrLocation()){
            supplierAgreement.setAgrLocation(qrySkuInfoChangeAgrListReqBO.getAgrLocation());
        }
    	supplierAgreement.setProducerName(qrySkuInfoChangeAgrListReqBO.getProducerName());
    	// The requesting user's ID goes on the filter as producer ID. The caller then sets the
    	// company ID as supplier ID.
    	supplierAgreement.setProducerId(qrySkuInfoChangeAgrListReqBO.getUserId());
		return supplierAgreement;
		
	}

	public void setSelectUserInfoByUserIdBusiService(SelectUserInfoByUserIdBusiService selectUserInfoByUserIdBusiService) {
		this.selectUserInfoByUserIdBusiService = selectUserInfoByUserIdBusiService;
	}
	public void setSupplierAgreementMapper(SupplierAgreementMapper supplierAgreementMapper) {
		this.supplierAgreementMapper = supplierAgreementMapper;
	}
	public void setSkuInfoChangeMapper(SkuInfoChangeMapper skuInfoChangeMapper) {
		this.skuInfoChangeMapper = skuInfoChangeMapper;
	}

}
