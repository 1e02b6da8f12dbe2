/*
 * Records producer reassignments for supplier agreements. It loads the agreements that match the
 * request's agreement ids, supplier id and location. It builds one log row per agreement, pairing
 * that agreement's stored producer with the requested assignee, and batch-inserts the rows. Both
 * mapper setters must be called before addAgrProducerChangeLog, because the mappers are used
 * without null checks.
 */
package com.elreno.commodity.busi.impl;

import com.elreno.commodity.busi.AddAgrProducerChangeLogService;
import com.elreno.commodity.busi.bo.agreement.AddAgrProducerChangeLogReqBO;
import com.elreno.commodity.busi.bo.agreement.AddAgrProducerChangeLogRspBO;
import com.elreno.commodity.constant.Constant;
import com.elreno.commodity.dao.AgreementAssignLogMapper;
import com.elreno.commodity.dao.SupplierAgreementMapper;
import com.elreno.commodity.po.AgreementAssignLog;
import com.elreno.commodity.po.SupplierAgreement;
import com.quanovio.plugin.base.exception.BusinessException;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * 描述：新增协议编制人更新记录业务服务
 */
public class AddAgrProducerChangeLogServiceImpl implements AddAgrProducerChangeLogService {
	
	private static final Logger logger = LoggerFactory.getLogger(AddAgrProducerChangeLogServiceImpl.class);
	
	/**
	 * The flag is read once when the class loads, so a later change to the logger level does not
	 * switch the debug output on or off.
	 */
	private static final boolean isDebugEnabled = logger.isDebugEnabled();
	
	private SupplierAgreementMapper supplierAgreementMapper;
	
	private AgreementAssignLogMapper agreementAssignLogMapper;

	public void setSupplierAgreementMapper(SupplierAgreementMapper supplierAgreementMapper) {
		this.supplierAgreementMapper = supplierAgreementMapper;
	}

	public void setAgreementAssignLogMapper(AgreementAssignLogMapper agreementAssignLogMapper) {
		this.agreementAssignLogMapper = agreementAssignLogMapper;
	}

	@Override
	public AddAgrProducerChangeLogRspBO addAgrProducerChangeLog(AddAgrProducerChangeLogReqBO addAgrProducerChangeLogReqBO) {
		if(isDebugEnabled){
			logger.debug("新增协议编制人更新记录业务服务入参："+addAgrProducerChangeLogReqBO.toString());
		}

		// userId and userName are checked before the try block, so their RSP_CODE_PARA_NOT_NULL
		// exceptions reach the caller unchanged instead of being rewrapped as a service error.
		if(null == addAgrProducerChangeLogReqBO.getUserId()){
			throw new BusinessException("RSP_CODE_PARA_NOT_NULL",
					"新增协议编制人更新记录业务服务用户ID[userId]不能为空");
		}

		if(null == addAgrProducerChangeLogReqBO.getUserName()){
			throw new BusinessException("RSP_CODE_PARA_NOT_NULL",
					"新增协议编制人更新记录业务服务用户名称[userName]不能为空");
		}

		// Any exception from either mapper or from initAgreementAssignLog lands in the catch
		// below. Callers then see only RSP_CODE_BUSI_SERVICE_ERROR with a fixed message, and the
		// cause appears only in the error log.
		try{
			//获取所有被修改协议的的编制人
			List<SupplierAgreement> supplierAgreements = supplierAgreementMapper.selectByIdAndAgrIds(
					addAgrProducerChangeLogReqBO.getAgreementIds(),
					addAgrProducerChangeLogReqBO.getSupplierId(), addAgrProducerChangeLogReqBO.getAgrLocation());

			//初始化编制人变更记录
			List<AgreementAssignLog> agreementAssignLogs = initAgreementAssignLog(supplierAgreements,addAgrProducerChangeLogReqBO);

			AddAgrProducerChangeLogRspBO addAgrProducerChangeLogRspBO = new AddAgrProducerChangeLogRspBO();

			// If no agreement matches, or the mapper returns null, the list is empty. The service
			// then skips the insert and reports isSuccess false rather than throwing.
			if(agreementAssignLogs.size()>0){
				agreementAssignLogMapper.batchInsert(agreementAssignLogs);
				addAgrProducerChangeLogRspBO.setIsSuccess(true);
				addAgrProducerChangeLogRspBO.setResultMsg("新增成功");
			}else {
				addAgrProducerChangeLogRspBO.setIsSuccess(false);
				addAgrProducerChangeLogRspBO.setResultMsg("没有对应的协议信息");
			}
			return addAgrProducerChangeLogRspBO;
		}catch (Exception e){
			logger.error("新增协议编制人更新记录业务服务失败:"+e);
			throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR",
					"新增协议编制人更新记录业务服务失败");
		}
	}

	private List<AgreementAssignLog>
	    initAgreementAssignLog(List<SupplierAgreement> supplierAgreements,
							   AddAgrProducerChangeLogReqBO addAgrProducerChangeLogReqBO) throws Exception{
		try{
			List<AgreementAssignLog> agreementAssignLogs = new LinkedList<AgreementAssignLog>();

			// A null or empty agreement list produces an empty result, which the caller treats as
			// no matching agreement.
			if(null!=supplierAgreements&&supplierAgreements.size()>0){
				for(SupplierAgreement supplierAgreement:supplierAgreements){
					AgreementAssignLog agreementAssignLog = new AgreementAssignLog();

					//协议赋值
					agreementAssignLog.setAgreementId(supplierAgreement.getAgreementId());
					agreementAssignLog.setAgreementName(supplierAgreement.getAgreementName());

					//编制人变更
					agreementAssignLog.setPostProducerId(addAgrProducerChangeLogReqBO.getAssignUserId());
					agreementAssignLog.setPostProducerName(addAgrProducerChangeLogReqBO.getAssignUserName());

					//原编制人
					agreementAssignLog.setPreProducerId(supplierAgreement.getProducerId());
					agreementAssignLog.setPreProducerName(supplierAgreement.getProducerName());

					agreementAssignLog.setSupplierId(supplierAgreement.getSupplierId());
					agreementAssignLog.setSupplierName(supplierAgreement.getSupplierName());

					//操作人
					agreementAssignLog.setOperater(addAgrProducerChangeLogReqBO.getUserName());
					// operateTime and createTime come from two separate Date objects, so they can
					// differ by a few milliseconds.
					agreementAssignLog.setOperateTime(new Date());

					//公共字段
					agreementAssignLog.setCreateLoginId(addAgrProducerChangeLogReqBO.getUserId());
					agreementAssignLog.setCreateTime(new Date());
					agreementAssignLog.setIsDelete(Constant.IS_DELETE.byteValue());

					agreementAssignLogs.add(agreementAssignLog);
				}
			}
			return agreementAssignLogs;
		}catch (Exception e){
			logger.error("新增协议编制人更新记录业务服务初始化入参失败:"+e);
			// The message carries the original exception's text, but the outer catch replaces it
			// with its own BusinessException.
			throw new Exception("初始化变更记录入参失败"+e);
		}
	}
}
