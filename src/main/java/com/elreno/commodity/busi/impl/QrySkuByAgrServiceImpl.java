/*
 * Looks up one supplier's SKUs by a list of SKU IDs, adds each SKU's agreement details and reports
 * which requested IDs had no row. qrySkuByAgr checks the request, loads rows through qrySku, fills
 * each row through qryAgr, removes prices when no user ID is given, and sets the message built by
 * noExitSkuId. Both mappers come through setters and must be set before the first query. Every
 * failure leaves qrySkuByAgr as a BusinessException.
 */
package com.elreno.commodity.busi.impl;

import com.elreno.commodity.busi.QrySkuByAgrService;
import com.elreno.commodity.busi.bo.QrySkuByAgrReqBO;
import com.elreno.commodity.busi.bo.QrySkuByAgrRspBO;
import com.elreno.commodity.busi.vo.QrySkuAgrAddPriceRspVO;
import com.elreno.commodity.busi.vo.QrySkuAgrRspVO;
import com.elreno.commodity.dao.SkuMapper;
import com.elreno.commodity.dao.SupplierAgreementMapper;
import com.quanovio.plugin.base.exception.BusinessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class QrySkuByAgrServiceImpl implements QrySkuByAgrService {

    private static final Logger logger = LoggerFactory.getLogger(QrySkuByAgrServiceImpl.class);
    /**
     * Read once when the instance is built, so a later change of log level does not change debug
     * logging for this instance.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();
    
	private SkuMapper skuMapper;
	private SupplierAgreementMapper supplierAgreementMapper;
	
	public void setSkuMapper(SkuMapper skuMapper) {
		this.skuMapper = skuMapper;
	}
	
	
	@Override
	public QrySkuByAgrRspBO qrySkuByAgr(QrySkuByAgrReqBO qrySkuByAgrReqBO) {
        if(isDebugEnabled)
            logger.debug("根据协议查询商品业务服务入参："+qrySkuByAgrReqBO.toString());
		
        // These checks run before the try block, so their exceptions reach the caller directly
        // with their own codes.
        if( null == qrySkuByAgrReqBO.getSupplierId() ){
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL","根据协议查询商品业务服务铺货商ID[supplierId]不能为空");
        }else if(null == qrySkuByAgrReqBO.getSkuIds() || qrySkuByAgrReqBO.getSkuIds().isEmpty()){
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL","根据协议查询商品业务服务SKUID集合[skuIds]不能为空");
        }
        
        try {
        	List<QrySkuAgrRspVO> skuAgrs = qrySku(qrySkuByAgrReqBO);
        	List<QrySkuAgrRspVO> newSkuAgrs = new ArrayList<QrySkuAgrRspVO>();
        	//如果集合为空，商品不存在
        	if(skuAgrs.isEmpty()){
        		throw new BusinessException("RSP_CODE_SKU_NOT_EXIST","商品在库中不存在");
        	}
        	//不存在的商品ID
        	List<Long> allSkuIds = qrySkuByAgrReqBO.getSkuIds();
        	// Each found row takes its ID out of the request's ID list, so the IDs left over are
        	// the ones with no row. Only one occurrence is removed per row, so a request of [5,5]
        	// with one row for 5 still reports 5 as missing.
        	for(QrySkuAgrRspVO qrySkuAgrRspVO : skuAgrs){
        		//商品id集合除去信息存在的商品id，剩下的为不存在商品id的集合
        		if(allSkuIds.contains(qrySkuAgrRspVO.getSkuId())){
        			allSkuIds.remove(qrySkuAgrRspVO.getSkuId());
        		}
        		qrySkuAgrRspVO = qryAgr(qrySkuAgrRspVO);
        		newSkuAgrs.add(qrySkuAgrRspVO);
        	}
        	QrySkuByAgrRspBO qrySkuByAgrRspBO = new QrySkuByAgrRspBO();
        	qrySkuByAgrRspBO.setSupplierId(qrySkuByAgrReqBO.getSupplierId());
        	// The first row supplies the supplier name. The list cannot be empty here, because an
        	// empty query result was already rejected above.
        	if(!newSkuAgrs.isEmpty()){
        		qrySkuByAgrRspBO.setSupplierName(newSkuAgrs.get(0).getSupplierName());
        	}
        	// A request with a user ID counts as logged in and gets every price. Without one, the
        	// agreement, member and sale prices are set to null on the same row objects.
        	if(null != qrySkuByAgrReqBO.getUserId()){
        		qrySkuByAgrRspBO.setIsLogin(true);	//已登录
        		qrySkuByAgrRspBO.setSkuAgrs(newSkuAgrs);
        	}else{
        		qrySkuByAgrRspBO.setIsLogin(false);	//未登录
        		List<QrySkuAgrRspVO> newTSkuAgrs = new ArrayList<QrySkuAgrRspVO>();
        		for(QrySkuAgrRspVO qrySkuAgrRspVO : newSkuAgrs){
        			qrySkuAgrRspVO.setAgreementPrice(null);
        			qrySkuAgrRspVO.setMemberPrice(null);
        			qrySkuAgrRspVO.setSalePrice(null);
        			newTSkuAgrs.add(qrySkuAgrRspVO);
        			qrySkuByAgrRspBO.setSkuAgrs(newTSkuAgrs);
        		}
        	}
        	// For example, request IDs [1,3,7] with rows only for 1 give 商品[3,7]不存在. When every ID
        	// was found, the message is null.
        	qrySkuByAgrRspBO.setResultMsg(noExitSkuId(allSkuIds));
        	return qrySkuByAgrRspBO;
        } catch (Exception e) {
        	logger.error("根据协议查询商品业务服务失败："+e);
        	String resultCode = "";
			// A BusinessException keeps its code, or gets RSP_CODE_BUSI_SERVICE_ERROR if its code
			// is empty. Any other exception, including the plain Exception from qrySku or qryAgr,
			// gets the generic code and message, so its detail appears only in the log.
			if(e instanceof BusinessException){
				if(StringUtils.isEmpty(((BusinessException) e).getMsgCode())){
					resultCode = "RSP_CODE_BUSI_SERVICE_ERROR";
				}else{
					resultCode = ((BusinessException) e).getMsgCode();
				}
				throw new BusinessException(resultCode,e.getMessage());
			}else{
				throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR","根据协议查询商品业务服务失败");
			}
		}
	}
	
	/**
	 * 根据条件查询商品是否存在，详情、价格、规格
	 */
	private List<QrySkuAgrRspVO> qrySku(QrySkuByAgrReqBO qrySkuByAgrReqBO) throws Exception {
		// Supplier ID and SKU ID list go to the mapper as named parameters. A failure is logged
		// and rethrown as a plain Exception that carries the cause's text.
		try {
			HashMap<String,Object> paramMap = new HashMap<String,Object>();
			paramMap.put("supplierId", qrySkuByAgrReqBO.getSupplierId());
			paramMap.put("skuIds", qrySkuByAgrReqBO.getSkuIds());
			return skuMapper.selectSkuInfoBySupAgrSkuIds(paramMap);
		} catch (Exception e) {
			logger.error("根据协议查询商品详情、价格、规格失败："+e);
			throw new Exception("根据协议查询商品详情、价格、规格失败"+e);
		}
	}
	
	/**
	 * 查询不存在的SKUID
	 * @param skuIds	出去信息存在的商品id，剩下的为不存在商品id的集合
	 */
	private String noExitSkuId(List<Long> skuIds){
		// Joins the IDs inside brackets with commas between them. An empty list returns null, so
		// no message is set.
		StringBuffer sb = new StringBuffer();
		if(!skuIds.isEmpty()){
			sb.append("[");
			for(int i=0;i<skuIds.size();i++){
				if(i==(skuIds.size()-1)){
					sb.append(skuIds.get(i));
				}else{
					sb.append(skuIds.get(i)).append(",");
				}
			}
			sb.append("]");
			return "商品"+sb.toString()+"不存在";
		}
		return null;
	}
	
	/**
	 * 根据协议查询协议信息
	 */
	private QrySkuAgrRspVO qryAgr(QrySkuAgrRspVO qrySkuAgrRspVO) throws Exception {
		// Looks up the agreement by the row's agreement ID and supplier ID. If nothing is found,
		// the row comes back unchanged.
		try {
			QrySkuAgrAddPriceRspVO qrySkuAgrAddPriceRspVO = supplierAgreementMapper.qryAgrAndAddPriceById(qrySkuAgrRspVO.getAgreementId(), qrySkuAgrRspVO.getSupplierId());
			if(null != qrySkuAgrAddPriceRspVO){
				qrySkuAgrRspVO.setAgr(qrySkuAgrAddPriceRspVO.getAgr());
				qrySkuAgrRspVO.setAgreementId(qrySkuAgrAddPriceRspVO.getAgreementId());
				qrySkuAgrRspVO.setAgreementName(qrySkuAgrAddPriceRspVO.getAgreementName());
				qrySkuAgrRspVO.setAgreementSrc(qrySkuAgrAddPriceRspVO.getAgreementSrc());
				qrySkuAgrRspVO.setAgreementStatus(qrySkuAgrAddPriceRspVO.getAgreementStatus());
				qrySkuAgrRspVO.setAgreementType(qrySkuAgrAddPriceRspVO.getAgreementType());
				qrySkuAgrRspVO.setEntAgreementCode(qrySkuAgrAddPriceRspVO.getEntAgreementCode());
				qrySkuAgrRspVO.setIsDispatch(qrySkuAgrAddPriceRspVO.getIsDispatch());
				qrySkuAgrRspVO.setPlaAgreementCode(qrySkuAgrAddPriceRspVO.getPlaAgreementCode());
				qrySkuAgrRspVO.setSkuAgrAddPriceProps(qrySkuAgrAddPriceRspVO.getSkuAgrAddPriceProps());
				qrySkuAgrRspVO.setTaxRate(qrySkuAgrAddPriceRspVO.getTaxRate());
				// A null location leaves skuLocation untouched.
				if(qrySkuAgrAddPriceRspVO.getAgrLocation() != null){
					qrySkuAgrRspVO.setSkuLocation(qrySkuAgrAddPriceRspVO.getAgrLocation().intValue());
				}
			}
			return qrySkuAgrRspVO;
		} catch (Exception e) {
			logger.error("根据协议查询协议信息失败："+e);
			throw new Exception("根据协议查询协议信息失败"+e);
		}
	}


	public void setSupplierAgreementMapper(SupplierAgreementMapper supplierAgreementMapper) {
		this.supplierAgreementMapper = supplierAgreementMapper;
	}

}
