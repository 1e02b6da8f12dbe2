/*
 * Applies the approval result of an agreement change. The decision is stored as an approve-log
 * row, then the resulting state is written onto the AgreementChange record. Both rows start as
 * property copies of the message. The updater's login id becomes the log's creator, and the
 * current time its creation time. The mappers are injected only through @Autowired fields, with no
 * setters, and failures are logged and rethrown as a BusinessException.
 */
package com.elreno.commodity.consumer;

import com.elreno.commodity.constant.CommodityTopicConstant;
import com.elreno.commodity.dao.AgreementApproveLogMapper;
import com.elreno.commodity.dao.AgreementChangeMapper;
import com.elreno.commodity.intfce.bo.AgrChangeConsumerReqBO;
import com.elreno.commodity.po.AgreementApproveLogPO;
import com.elreno.commodity.po.AgreementChange;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.mq.bo.MqSubScribeSingleBO;
import com.quanovio.plugin.mq.interfce.MqCunsumer;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 描述: 生成协议变更审核消费者
 */
public class AgrChangeConsumer implements MqCunsumer {

    private final static Logger logger = LoggerFactory.getLogger(AgrChangeConsumer.class);
    /**
     * Captured once per instance.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    @Autowired
    private AgreementApproveLogMapper agreementApproveLogMapper;
    @Autowired
    private AgreementChangeMapper agreementChangeMapper;

    @Override
    public MqSubScribeSingleBO subscribe() {
        MqSubScribeSingleBO mqSubScribeSingleBO = new MqSubScribeSingleBO();
        mqSubScribeSingleBO.setConsumerId("AGREEMENT_CHG_CID");
        mqSubScribeSingleBO.setTag(CommodityTopicConstant.AGREEMENT_CHG_TAG);
        //Topic名称是固定的
        mqSubScribeSingleBO.setTopic("AGREEMENT_CHG_TOPIC");
        return mqSubScribeSingleBO;
    }

    @Override
    public void execute(String tag, Object msg) {
        try {
            AgrChangeConsumerReqBO agrChangeConsumerReqBO = (AgrChangeConsumerReqBO) msg;
            if(isDebugEnabled){
                logger.debug("生成协议变更消费者组合服务入参："+ agrChangeConsumerReqBO.toString());
            }
            // Must be non-null: the == 1 comparisons unbox it, and the resulting
            // NullPointerException becomes a BusinessException before anything is written.
            Integer approveResult = agrChangeConsumerReqBO.getApproveResult();

            AgreementApproveLogPO agreementApproveLogPO = new AgreementApproveLogPO();
            BeanUtils.copyProperties(agrChangeConsumerReqBO,agreementApproveLogPO);
            agreementApproveLogPO.setCreateLoginId(agrChangeConsumerReqBO.getUpdateLoginId());
            // Server time, not a time taken from the message.
            agreementApproveLogPO.setCreateTime(new Date());
            if(approveResult == 1){
                agreementApproveLogPO.setApproveResult(1);
            }
            if(approveResult == 0){
                agreementApproveLogPO.setApproveResult(0);
            }

            agreementApproveLogMapper.insert(agreementApproveLogPO);

            AgreementChange agreementChange = new AgreementChange();
            BeanUtils.copyProperties(agrChangeConsumerReqBO,agreementChange);
            agreementChange.setUpdateLoginId(agrChangeConsumerReqBO.getUpdateLoginId());

            // Maps result 1 to state 2 and result 0 to state 3; other values leave the state as
            // copyProperties set it.
            if(approveResult == 1){
                agreementChange.setState(2);
            }
            if(approveResult == 0){
                agreementChange.setState(3);
            }
            agreementChange.setUpdateLoginId(agrChangeConsumerReqBO.getUpdateLoginId());

            // The log insert always runs first, so a change row is only updated after its log row
            // has been written.
            agreementChangeMapper.updateAgrChgResultById(agreementChange);

        } catch (Exception e)
        {
            logger.error("生成协议变更消费者组合服务失败", e);
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "生成协议变更消费者组合服务失败", e);
        }


    }
}
