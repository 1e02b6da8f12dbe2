/*
 * Resets agreement assignment for a producer who is no longer valid. It checks the producer ID,
 * then sends one record holding that ID, the waiting assignment status (0) and the current time to
 * the mapper's producer-keyed update. Success returns a fixed code and description; a failing
 * update is logged and rethrown as a service-error BusinessException.
 */
package com.elreno.commodity.busi.impl;

import com.elreno.commodity.busi.UpdateAgrStatusByProducerService;
import com.elreno.commodity.busi.bo.UpdateAgrStatusByProducerReqBo;
import com.elreno.commodity.constant.Constant;
import com.elreno.commodity.dao.SupplierAgreementMapper;
import com.elreno.commodity.po.SupplierAgreement;
import com.quanovio.plugin.base.bo.RspBusiBaseBO;
import com.quanovio.plugin.base.exception.BusinessException;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 根据失效编制人更新协议配置状态业务服务：该编制人的协议置为待配置，等待重新分配编制人
 */
public class UpdateAgrStatusByProducerServiceImpl implements UpdateAgrStatusByProducerService {

    private static final Logger logger = LoggerFactory.getLogger(UpdateAgrStatusByProducerServiceImpl.class);
    /**
     * Captured once at construction, so the entry debug log follows the log level at that moment.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private SupplierAgreementMapper supplierAgreementMapper;

    public void setSupplierAgreementMapper(SupplierAgreementMapper supplierAgreementMapper) {
        this.supplierAgreementMapper = supplierAgreementMapper;
    }

    @Override
    public RspBusiBaseBO updateAgrStatusByProducer(UpdateAgrStatusByProducerReqBo updateAgrStatusByProducerReqBo) {
        if (isDebugEnabled) {
            logger.debug("根据失效编制人更新协议配置状态业务服务入参：" + updateAgrStatusByProducerReqBo.toString());
        }
        // This check is outside the try block, so its missing-parameter code is not replaced by
        // the generic service-error code.
        if (null == updateAgrStatusByProducerReqBo.getProducerId()) {
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "根据失效编制人更新协议配置状态业务服务编制人ID[producerId]不能为空");
        }
        try {
            SupplierAgreement supplierAgreement = new SupplierAgreement();
            supplierAgreement.setProducerId(updateAgrStatusByProducerReqBo.getProducerId());
            supplierAgreement.setAssignStatus(Constant.AGR_ASSIGN_STATUS_WAIT);
            supplierAgreement.setUpdateTime(new Date());
            // The updated row count is ignored, so zero updated rows still yields a success
            // response.
            supplierAgreementMapper.updateAssignStatusByProducerId(supplierAgreement);
            RspBusiBaseBO rspBusiBaseBO = new RspBusiBaseBO();
            rspBusiBaseBO.setRespCode("0000");
            rspBusiBaseBO.setRespDesc("成功");
            return rspBusiBaseBO;
        } catch (Exception e) {
            logger.error("根据失效编制人更新协议配置状态业务服务失败" + e);
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "根据失效编制人更新协议配置状态业务服务失败");
        }
    }
}
