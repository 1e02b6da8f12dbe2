/*
 * Applies an agreement extension approval result as one approve-log insert, followed by an
 * AgreementChange update carrying the derived state. Both rows are filled from the message by
 * BeanUtils. The creator comes from updateLoginId and the creation time from the clock. The
 * mappers are set only through the two setters, so whoever builds the consumer must call both
 * before execute. Exceptions are logged and rethrown as a BusinessException with code
 * RSP_CODE_BUSI_SERVICE_ERROR.
 */
package com.elreno.commodity.consumer;

import com.elreno.commodity.constant.CommodityTopicConstant;
import com.elreno.commodity.dao.AgreementApproveLogMapper;
import com.elreno.commodity.dao.AgreementChangeMapper;
import com.elreno.commodity.intfce.bo.AgrDelayConsumerReqBO;
import com.elreno.commodity.po.AgreementApproveLogPO;
import com.elreno.commodity.po.AgreementChange;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.mq.bo.MqSubScribeSingleBO;
import com.quanovio.plugin.mq.interfce.MqCunsumer;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

/**
 *
 * 描述: 生成协议延期消费者组合服务
 */
public class AgrDelayConsumer implements MqCunsumer {

    private final static Logger logger = LoggerFactory.getLogger(AgrDelayConsumer.class);

    /**
     * Evaluated once at construction.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private AgreementApproveLogMapper agreementApproveLogMapper;
    private AgreementChangeMapper agreementChangeMapper;


    @Override
    public MqSubScribeSingleBO subscribe() {
        MqSubScribeSingleBO mqSubScribeSingleBO = new MqSubScribeSingleBO();
        mqSubScribeSingleBO.setConsumerId("AGREEMENT_DELAY_CID");
        mqSubScribeSingleBO.setTag(CommodityTopicConstant.AGREEMENT_DELAY_TAG);
        //Topic名称是固定的
        mqSubScribeSingleBO.setTopic("AGREEMENT_DELAY_TOPIC");
        return mqSubScribeSingleBO;
    }

    @Override
    public void execute(String tag, Object msg) {
        try {
            // A ClassCastException from this cast is caught below and rethrown as a
            // BusinessException.
            AgrDelayConsumerReqBO agrDelayConsumerReqBO = (AgrDelayConsumerReqBO) msg;

            if(isDebugEnabled){
                logger.debug("生成协议延期消费者组合服务入参："+ agrDelayConsumerReqBO.toString());
            }
            // Only 1 and 0 are handled; a null result fails on unboxing at the first comparison,
            // before the insert.
            Integer approveResult = agrDelayConsumerReqBO.getApproveResult();

            AgreementApproveLogPO agreementApproveLogPO = new AgreementApproveLogPO();
            BeanUtils.copyProperties(agrDelayConsumerReqBO,agreementApproveLogPO);
            agreementApproveLogPO.setCreateLoginId(agrDelayConsumerReqBO.getUpdateLoginId());
            agreementApproveLogPO.setCreateTime(new Date());
            // Rewrites the copied result only for 0 and 1; other values stay as copied.
            if(approveResult == 1){
                agreementApproveLogPO.setApproveResult(1);
            }
            if(approveResult == 0){
                agreementApproveLogPO.setApproveResult(0);

            }

            agreementApproveLogMapper.insert(agreementApproveLogPO);

            AgreementChange agreementChange = new AgreementChange();
            BeanUtils.copyProperties(agrDelayConsumerReqBO,agreementChange);
            agreementChange.setUpdateLoginId(agrDelayConsumerReqBO.getUpdateLoginId());

            // Result 1 gives state 2 and result 0 gives state 3; any other result leaves the
            // copied state untouched.
            if(approveResult == 1){
                agreementChange.setState(2);
            }
            if(approveResult == 0){
                agreementChange.setState(3);
            }
            agreementChange.setUpdateLoginId(agrDelayConsumerReqBO.getUpdateLoginId());

            // Writes the derived state and the updater onto the change row, after the log row
            // exists.
            agreementChangeMapper.updateAgrChgResultById(agreementChange);

        } catch (Exception e)
        {
            logger.error("生成协议延期消费者组合服务失败", e);
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "生成协议延期消费者组合服务失败", e);
        }

    }

    public void setAgreementApproveLogMapper(AgreementApproveLogMapper agreementApproveLogMapper) {
        this.agreementApproveLogMapper = agreementApproveLogMapper;
    }

    public void setAgreementChangeMapper(AgreementChangeMapper agreementChangeMapper) {
        this.agreementChangeMapper = agreementChangeMapper;
    }
}
