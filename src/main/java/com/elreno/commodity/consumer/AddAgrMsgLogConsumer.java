/*
 * Turns a queued message naming a supplier and a list of agreement ids into one message-log
 * request with one detail row per agreement, then hands it to AddMsgLogService. subscribe supplies
 * the consumer id, tag and topic, and execute handles each message. execute reads agreement and
 * supplier names through SupplierAgreementMapper. Both collaborators arrive only through the
 * setters, so both must be set before execute runs. Failures inside the try are logged and
 * rethrown as a BusinessException with code RSP_CODE_BUSI_SERVICE_ERROR.
 */
package com.elreno.commodity.consumer;

import com.elreno.commodity.busi.AddMsgLogService;
import com.elreno.commodity.busi.bo.agreement.AddMsgLogReqBO;
import com.elreno.commodity.busi.vo.agreement.MsgDetailLogVO;
import com.elreno.commodity.constant.CommodityTopicConstant;
import com.elreno.commodity.dao.SupplierAgreementMapper;
import com.elreno.commodity.intfce.bo.AddAgrMsgLogConsumerReqBO;
import com.elreno.commodity.po.SupplierAgreement;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.mq.bo.MqSubScribeSingleBO;
import com.quanovio.plugin.mq.interfce.MqCunsumer;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AddAgrMsgLogConsumer implements MqCunsumer {

    private final static Logger logger = LoggerFactory.getLogger(AddAgrMsgLogConsumer.class);
    /**
     * Read once when the instance is built, so a later change of the log level does not switch the
     * input logging on or off.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private SupplierAgreementMapper supplierAgreementMapper;

    private AddMsgLogService addMsgLogService;

    @Override
    public MqSubScribeSingleBO subscribe() {
        MqSubScribeSingleBO mqSubScribeSingleBO = new MqSubScribeSingleBO();
        mqSubScribeSingleBO.setConsumerId("ADD_AGR_MSG_LOG_CID");
        mqSubScribeSingleBO.setTag(CommodityTopicConstant.ADD_AGR_MSG_LOG_TAG);
        mqSubScribeSingleBO.setTopic("ADD_AGR_MSG_LOG_TOPIC");
        return mqSubScribeSingleBO;
    }

    @Override
    public void execute(String tag, Object msg) {
        // The cast and the logging sit outside the try, so a message of another type fails with a
        // plain ClassCastException rather than a BusinessException. A null message is skipped only
        // when debug is off; with debug on, toString is called on it.
        AddAgrMsgLogConsumerReqBO addAgrMsgLogConsumerReqBO = (AddAgrMsgLogConsumerReqBO) msg;
        if (isDebugEnabled) {
            logger.info("消息记录消费者组合服务入参:" + addAgrMsgLogConsumerReqBO.toString());
        }
        try {
            // A message without an agreement id list is dropped without any log. An empty list
            // still reaches addMsgLog, with an empty detail list and no supplier name.
            if(null != addAgrMsgLogConsumerReqBO && addAgrMsgLogConsumerReqBO.getAgreementIds() != null){
                AddMsgLogReqBO addMsgLogReqBO = new AddMsgLogReqBO();
                addMsgLogReqBO.setCreateLoginId(addAgrMsgLogConsumerReqBO.getOperatorId());
                addMsgLogReqBO.setCreateTime(addAgrMsgLogConsumerReqBO.getCreateTime());
                addMsgLogReqBO.setMsgType(addAgrMsgLogConsumerReqBO.getMsgType());
                // The message's createTime serves as both the creation time and the operation
                // time.
                addMsgLogReqBO.setOperateTime(addAgrMsgLogConsumerReqBO.getCreateTime());
                addMsgLogReqBO.setOperator(addAgrMsgLogConsumerReqBO.getOperator());
                addMsgLogReqBO.setOperatorId(addAgrMsgLogConsumerReqBO.getOperatorId());
                addMsgLogReqBO.setReceiveId(addAgrMsgLogConsumerReqBO.getReceiverId());
                addMsgLogReqBO.setReceiveName(addAgrMsgLogConsumerReqBO.getReceiverName());
                addMsgLogReqBO.setSupplierId(addAgrMsgLogConsumerReqBO.getSupplierId());

                List<MsgDetailLogVO> msgDetailLogList  = new ArrayList<MsgDetailLogVO>();

                for (Long agreementId : addAgrMsgLogConsumerReqBO.getAgreementIds()) {
                    // Looked up by agreement id and supplier id together; if no row comes back,
                    // the getters below throw and the whole message fails.
                    SupplierAgreement supplierAgreement = supplierAgreementMapper.selectById(agreementId,addAgrMsgLogConsumerReqBO.getSupplierId());
                    // Overwritten on each pass, so the header keeps the supplier name of the last
                    // agreement; with ids 7 then 9 it holds agreement 9's name.
                    addMsgLogReqBO.setSupplierName(supplierAgreement.getSupplierName());
                    MsgDetailLogVO msgDetailLogVO = new MsgDetailLogVO();
                    msgDetailLogVO.setAgreementId(agreementId);
                    msgDetailLogVO.setAgreementName(supplierAgreement.getAgreementName());
                    msgDetailLogVO.setCreateLoginId(addAgrMsgLogConsumerReqBO.getOperatorId());
                    msgDetailLogVO.setCreateTime(addAgrMsgLogConsumerReqBO.getCreateTime());
                    msgDetailLogVO.setSupplierId(addAgrMsgLogConsumerReqBO.getSupplierId());
                    msgDetailLogVO.setSupplierName(supplierAgreement.getSupplierName());

                    msgDetailLogList.add(msgDetailLogVO);
                }
                addMsgLogReqBO.setMsgDetailLogList(msgDetailLogList);
                // Called once per message, with every detail row at once.
                addMsgLogService.addMsgLog(addMsgLogReqBO);
            }
        }catch (Exception e){
            logger.error("消息记录消费者组合服务失败", e);
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "消息记录消费者组合服务失败", e);
        }
    }

    public void setSupplierAgreementMapper(SupplierAgreementMapper supplierAgreementMapper) {
        this.supplierAgreementMapper = supplierAgreementMapper;
    }

    public void setAddMsgLogService(AddMsgLogService addMsgLogService) {
        this.addMsgLogService = addMsgLogService;
    }

}
