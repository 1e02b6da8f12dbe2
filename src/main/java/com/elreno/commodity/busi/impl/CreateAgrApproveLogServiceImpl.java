/*
 * Writes one row to the agreement approval log. It checks the agreement and supplier IDs, copies
 * the request's same-named properties into a new log record, forces the delete flag to the
 * not-deleted value and inserts the record. Success returns a fixed code and description; an
 * insert failure is logged and rethrown as a service-error BusinessException.
 */
package com.elreno.commodity.busi.impl;

import com.elreno.commodity.busi.CreateAgrApproveLogService;
import com.elreno.commodity.busi.bo.agreement.CreateAgrApproveLogReqBO;
import com.elreno.commodity.constant.Constant;
import com.elreno.commodity.dao.AgreementApproveLogMapper;
import com.elreno.commodity.po.AgreementApproveLogPO;
import com.quanovio.plugin.base.bo.RspBusiBaseBO;
import com.quanovio.plugin.base.exception.BusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

/**
 * 生成协议审批记录业务服务：在供货协议审批流程日志表中添加一条记录
 */
public class CreateAgrApproveLogServiceImpl implements CreateAgrApproveLogService {

    private static final Logger logger = LoggerFactory.getLogger(CreateAgrApproveLogServiceImpl.class);
    /**
     * Captured once at construction, so the entry debug log follows the log level at that moment.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private AgreementApproveLogMapper agreementApproveLogMapper;

    public void setAgreementApproveLogMapper(AgreementApproveLogMapper agreementApproveLogMapper) {
        this.agreementApproveLogMapper = agreementApproveLogMapper;
    }

    @Override
    public RspBusiBaseBO insertAgrApproveLog(CreateAgrApproveLogReqBO createAgrApproveLogReqBO) {
        if (isDebugEnabled) {
            logger.debug("生成协议审批记录业务服务入参：" + createAgrApproveLogReqBO.toString());
        }
        // These checks sit outside the try block, so their missing-parameter code reaches the
        // caller instead of being rewrapped as a service error.
        if (null == createAgrApproveLogReqBO.getAgreementId()) {
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "生成协议审批记录业务服务协议ID[agreementId]不能为空");
        }
        if (null == createAgrApproveLogReqBO.getSupplierId()) {
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "生成协议审批记录业务服务供应商ID[supplierId]不能为空");
        }
        try {
            AgreementApproveLogPO agreementApproveLogPO = new AgreementApproveLogPO();
            BeanUtils.copyProperties(createAgrApproveLogReqBO, agreementApproveLogPO);
            // Set after the copy, so any delete flag carried over from the request is overwritten
            // with 0 (not deleted).
            agreementApproveLogPO.setIsDelete(Constant.IS_DELETE);
            // The inserted row count is not read, so success is returned whenever this call does
            // not throw.
            agreementApproveLogMapper.insert(agreementApproveLogPO);
            RspBusiBaseBO rspBusiBaseBO = new RspBusiBaseBO();
            rspBusiBaseBO.setRespCode("0000");
            rspBusiBaseBO.setRespDesc("成功");
            return rspBusiBaseBO;
        } catch (Exception e) {
            logger.error("生成协议审批记录业务服务保存出错" + e);
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "生成协议审批记录业务服务保存出错");
        }
    }
}
