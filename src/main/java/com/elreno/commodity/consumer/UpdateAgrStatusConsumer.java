/*
 * Handles an agreement-status-change message by writing the new status, supplier id, operator and
 * current time onto the agreement with the message's id through updateAgrStsById. Any failure,
 * including a wrong message type or a null field, is logged and rethrown as a BusinessException.
 */
package com.elreno.commodity.consumer;

import com.elreno.commodity.constant.CommodityTopicConstant;
import com.elreno.commodity.dao.SupplierAgreementMapper;
import com.elreno.commodity.intfce.bo.UpdateAgrStatusConsumerBO;
import com.elreno.commodity.po.SupplierAgreement;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.mq.bo.MqSubScribeSingleBO;
import com.quanovio.plugin.mq.interfce.MqCunsumer;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class  UpdateAgrStatusConsumer implements MqCunsumer {
    private static final Logger logger = LoggerFactory.getLogger(UpdateAgrStatusConsumer.class);
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    @Autowired
    private SupplierAgreementMapper supplierAgreementMapper;


    @Override
    public MqSubScribeSingleBO subscribe() {
        MqSubScribeSingleBO mqSubScribeSingleBO = new MqSubScribeSingleBO();
        mqSubScribeSingleBO.setConsumerId("AGREEMENT_STATUS_CHG_CID");
        mqSubScribeSingleBO.setTag(CommodityTopicConstant.AGREEMENT_STATUS_CHG_TAG);
        mqSubScribeSingleBO.setTopic("AGREEMENT_STATUS_CHG_TOPIC");
        return mqSubScribeSingleBO;
    }
    /**
     * The cast sits inside the try block, so a message of the wrong type comes out as a
     * BusinessException.
     */
    public void execute(String tag, Object msg) {
        try {
            UpdateAgrStatusConsumerBO updateAgrStatusConsumerBO =
                    (UpdateAgrStatusConsumerBO) msg;
            if (isDebugEnabled) {
                logger.debug("生成变更协议状态消费者组合服务入参：" + updateAgrStatusConsumerBO.toString());
            }
            SupplierAgreement supplierAgreement = new SupplierAgreement();
            supplierAgreement.setAgreementId(updateAgrStatusConsumerBO.getAgreementId());
            // byteValue keeps only the low 8 bits of an integral status, so for example 300
            // becomes 44. A null status throws NullPointerException, which is then wrapped.
            supplierAgreement.setAgreementStatus(updateAgrStatusConsumerBO.getAgreementStatus().byteValue());
            supplierAgreement.setSupplierId(updateAgrStatusConsumerBO.getSupplierId());
            supplierAgreement.setUpdateLoginId(updateAgrStatusConsumerBO.getOperId());
            // The update time is taken from the consumer's clock when the message is handled, not
            // from the message itself.
            supplierAgreement.setUpdateTime(new Date());
            supplierAgreementMapper.updateAgrStsById(supplierAgreement);
        }catch (Exception e){
            logger.error("生成变更协议状态消费者组合服务失败", e);
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "生成变更协议状态消费者组合服务失败", e);
        }
    }
    public void setSupplierAgreementMapper(SupplierAgreementMapper supplierAgreementMapper) {
        this.supplierAgreementMapper = supplierAgreementMapper;
    }
}
