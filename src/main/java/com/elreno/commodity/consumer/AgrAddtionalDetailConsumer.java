/*
 * Records one approval decision on an agreement's supplementary details and moves the matching
 * agreement change to its result state. execute copies the message into an approve-log row and
 * inserts it. It then copies the message again into an AgreementChange and updates it, always in
 * that order. An approveResult of 1 leads to state 2 and 0 to state 3. The mappers come from
 * @Autowired fields or the setters, and any exception is logged and rethrown as a
 * BusinessException.
 */
package com.elreno.commodity.consumer;

import com.elreno.commodity.constant.CommodityTopicConstant;
import com.elreno.commodity.constant.Constant;
import com.elreno.commodity.dao.AgreementApproveLogMapper;
import com.elreno.commodity.dao.AgreementChangeMapper;
import com.elreno.commodity.dao.SupplierAgreementSkuMapper;
import com.elreno.commodity.intfce.bo.AgrAddtionalDetailConsumerReqBO;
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
 *
 * 描述: 生成协议明细补充审核审批消费者
 */
public class AgrAddtionalDetailConsumer implements MqCunsumer {

    private final static Logger logger = LoggerFactory.getLogger(AgrAddtionalDetailConsumer.class);
    /**
     * Fixed at construction; later log-level changes are not seen.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    @Autowired
    private SupplierAgreementSkuMapper supplierAgreementSkuMapper;
    @Autowired
    private AgreementApproveLogMapper agreementApproveLogMapper;
    @Autowired
    private AgreementChangeMapper agreementChangeMapper;


    @Override
    public MqSubScribeSingleBO subscribe() {
        MqSubScribeSingleBO mqSubScribeSingleBO = new MqSubScribeSingleBO();
        mqSubScribeSingleBO.setConsumerId("AGREEMENT_ADDITIONAL_DETAIL_CID");
        mqSubScribeSingleBO.setTag(CommodityTopicConstant.AGREEMENT_ADDITIONAL_DETAIL_TAG);
        //Topic名称是固定的
        mqSubScribeSingleBO.setTopic("AGREEMENT_ADDITIONAL_DETAIL_TOPIC");
        return mqSubScribeSingleBO;
    }

    @Override
    public void execute(String tag, Object msg) {
        try {
            // Inside the try, so a message of the wrong type, or a null one, ends as a
            // BusinessException.
            AgrAddtionalDetailConsumerReqBO agrAddtionalDetailConsumerReqBO = (AgrAddtionalDetailConsumerReqBO) msg;
            if(isDebugEnabled){
                logger.debug("生成协议明细补充消费者组合服务入参："+ agrAddtionalDetailConsumerReqBO.toString());
            }
            // Unboxed by the comparisons below, so a null result throws before the log row is
            // inserted.
            Integer approveResult = agrAddtionalDetailConsumerReqBO.getApproveResult();

            AgreementApproveLogPO agreementApproveLogPO = new AgreementApproveLogPO();
            // copyProperties fills every same-named, type-compatible property of the log row from
            // the message; the lines after it then overwrite the creator, the creation time and
            // the delete flag.
            BeanUtils.copyProperties(agrAddtionalDetailConsumerReqBO,agreementApproveLogPO);
            agreementApproveLogPO.setCreateLoginId(agrAddtionalDetailConsumerReqBO.getUpdateLoginId());
            agreementApproveLogPO.setCreateTime(new Date());
            // Of the agreement consumers, only this one sets the delete flag on the log row; the
            // others keep whatever copyProperties produced.
            agreementApproveLogPO.setIsDelete(Constant.IS_DELETE);

            // For 0 or 1 the copied value is rewritten with the same value; any other value stays
            // as copied.
            if(approveResult == 1){
                agreementApproveLogPO.setApproveResult(1);
            }
            if(approveResult == 0){
                agreementApproveLogPO.setApproveResult(0);
            }

            agreementApproveLogMapper.insert(agreementApproveLogPO);


            AgreementChange agreementChange = new AgreementChange();
            BeanUtils.copyProperties(agrAddtionalDetailConsumerReqBO,agreementChange);
            agreementChange.setUpdateLoginId(agrAddtionalDetailConsumerReqBO.getUpdateLoginId());

            // 1 becomes state 2 and 0 becomes state 3; other results leave the state as
            // copyProperties set it. For example, a result of 0 updates the change to state 3.
            if(approveResult == 1){
                agreementChange.setState(2);
            }
            if(approveResult == 0){
                agreementChange.setState(3);
            }

            agreementChange.setUpdateLoginId(agrAddtionalDetailConsumerReqBO.getUpdateLoginId());

            // Reached only after the log insert returned; a failure here still surfaces as a
            // BusinessException.
            agreementChangeMapper.updateAgrChgResultById(agreementChange);


        } catch (Exception e)
        {
            logger.error("生成协议明细补充消费者组合服务失败", e);
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "生成协议明细补充消费者组合服务失败", e);
        }


    }


    public void setSupplierAgreementSkuMapper(SupplierAgreementSkuMapper supplierAgreementSkuMapper) {
        this.supplierAgreementSkuMapper = supplierAgreementSkuMapper;
    }

    public void setAgreementApproveLogMapper(AgreementApproveLogMapper agreementApproveLogMapper) {
        this.agreementApproveLogMapper = agreementApproveLogMapper;
    }

    public void setAgreementChangeMapper(AgreementChangeMapper agreementChangeMapper) {
        this.agreementChangeMapper = agreementChangeMapper;
    }
}
