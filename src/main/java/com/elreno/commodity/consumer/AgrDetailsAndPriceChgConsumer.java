/*
 * Handles approval results for agreement detail and single-item price changes. It inserts an
 * approve-log row first, then updates the AgreementChange. Unlike the sibling consumers, it first
 * seeds the change state with the raw approveResult and only then maps 1 and 0. Both rows are
 * filled from the message by BeanUtils. The mappers come only from the setters, and failures are
 * logged and rethrown as a BusinessException.
 */
package com.elreno.commodity.consumer;

import com.elreno.commodity.constant.CommodityTopicConstant;
import com.elreno.commodity.dao.AgreementApproveLogMapper;
import com.elreno.commodity.dao.AgreementChangeMapper;
import com.elreno.commodity.intfce.bo.AgrDetailsAndPriceChgConsumerReqBO;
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
 * 描述: 生成协议明细及单品价格变更审核消费者
 */
public class AgrDetailsAndPriceChgConsumer implements MqCunsumer {

    private final static Logger logger = LoggerFactory.getLogger(AgrDetailsAndPriceChgConsumer.class);

    /**
     * Evaluated once when the instance is built.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private AgreementApproveLogMapper agreementApproveLogMapper;
    private AgreementChangeMapper agreementChangeMapper;

    @Override
    public MqSubScribeSingleBO subscribe() {
        MqSubScribeSingleBO mqSubScribeSingleBO = new MqSubScribeSingleBO();
        mqSubScribeSingleBO.setConsumerId("AGREEMENT_DETAILS_PRICE_CHG_CID");
        mqSubScribeSingleBO.setTag(CommodityTopicConstant.AGREEMENT_DETAILS_PRICE_CHG_TAG);
        //Topic名称是固定的
        mqSubScribeSingleBO.setTopic("AGREEMENT_DETAILS_PRICE_CHG_TOPIC");
        return mqSubScribeSingleBO;
    }

    @Override
    public void execute(String tag, Object msg) {
        try
        {
            // Inside the try, so a wrong message type ends as a BusinessException.
            AgrDetailsAndPriceChgConsumerReqBO agrDetailsAndPriceChgConsumerReqBO = (AgrDetailsAndPriceChgConsumerReqBO) msg;
            if(isDebugEnabled){
                logger.debug("生成协议明细及单品价格变更消费者组合服务入参："+ agrDetailsAndPriceChgConsumerReqBO.toString());
            }

            // Unboxed by the comparisons below, so a null result fails before the log insert.
            Integer approveResult = agrDetailsAndPriceChgConsumerReqBO.getApproveResult();

            AgreementApproveLogPO agreementApproveLogPO = new AgreementApproveLogPO();
            BeanUtils.copyProperties(agrDetailsAndPriceChgConsumerReqBO,agreementApproveLogPO);

            // The updater's login id is reused as the log row's creator.
            agreementApproveLogPO.setCreateLoginId(agrDetailsAndPriceChgConsumerReqBO.getUpdateLoginId());
            agreementApproveLogPO.setCreateTime(new Date());
            if(approveResult == 1){
                agreementApproveLogPO.setApproveResult(1);
            }
            if(approveResult == 0){
                agreementApproveLogPO.setApproveResult(0);
            }

            agreementApproveLogMapper.insert(agreementApproveLogPO);

            AgreementChange agreementChange = new AgreementChange();
            BeanUtils.copyProperties(agrDetailsAndPriceChgConsumerReqBO,agreementChange);
            // Seeds the state with the raw result, so values other than 0 and 1 are stored as they
            // are; a result of 4 stores state 4, while 1 is replaced by 2 below.
            agreementChange.setState(agrDetailsAndPriceChgConsumerReqBO.getApproveResult());
            agreementChange.setUpdateLoginId(agrDetailsAndPriceChgConsumerReqBO.getUpdateLoginId());

            // Overrides the seed: result 1 becomes state 2 and result 0 becomes state 3.
            if(approveResult == 1){
                agreementChange.setState(2);
            }
            if(approveResult == 0){
                agreementChange.setState(3);
            }

            // Runs only after the log insert returned without error.
            agreementChangeMapper.updateAgrChgResultById(agreementChange);

        } catch (Exception e)
        {
            logger.error("生成协议明细及单品价格变更消费者服务失败", e);
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "生成协议明细及单品价格变更消费者服务失败", e);
        }


    }

    public void setAgreementApproveLogMapper(AgreementApproveLogMapper agreementApproveLogMapper) {
        this.agreementApproveLogMapper = agreementApproveLogMapper;
    }

    public void setAgreementChangeMapper(AgreementChangeMapper agreementChangeMapper) {
        this.agreementChangeMapper = agreementChangeMapper;
    }
}
