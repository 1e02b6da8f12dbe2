/*
 * Receives assignment-status-change messages from a message queue and records them through the
 * change-log service. subscribe() binds this consumer to its topic, tag and consumer id. execute()
 * casts each message, drops it when it or its agreement ids are null, then copies six fields into
 * a new request for the service. The service must be injected through the setter before messages
 * arrive.
 */
package com.elreno.commodity.consumer;

import com.elreno.commodity.busi.AddAgrProducerChangeLogService;
import com.elreno.commodity.busi.bo.agreement.AddAgrProducerChangeLogReqBO;
import com.elreno.commodity.constant.CommodityTopicConstant;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.mq.bo.MqSubScribeSingleBO;
import com.quanovio.plugin.mq.interfce.MqCunsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AssignStatusChangeConsumer implements MqCunsumer {

    private static final Logger logger = LoggerFactory.getLogger(AssignStatusChangeConsumer.class);

    /**
     * The debug flag is read once when the consumer is built, so a later log-level change does not
     * affect the payload logging in execute().
     */
    private final boolean isDebugEnabled=logger.isDebugEnabled();

    private AddAgrProducerChangeLogService addAgrProducerChangeLogService;

    public void setAddAgrProducerChangeLogService(AddAgrProducerChangeLogService addAgrProducerChangeLogService) {
        this.addAgrProducerChangeLogService = addAgrProducerChangeLogService;
    }

    @Override
    public MqSubScribeSingleBO subscribe() {
        MqSubScribeSingleBO mqSubScribeSingleBO = new MqSubScribeSingleBO();
        mqSubScribeSingleBO.setConsumerId("ASSIGN_STATUS_CHANGE_CID");
        mqSubScribeSingleBO.setTag(CommodityTopicConstant.ASSIGN_STATUS_CHANGE_TAG);
        mqSubScribeSingleBO.setTopic("ASSIGN_STATUS_CHANGE_TOPIC");
        return mqSubScribeSingleBO;
    }

    @Override
    public void execute(String tag, Object msg) {


            // A message of another type fails this cast outside the try block, so the
            // ClassCastException is not turned into a BusinessException.
            AddAgrProducerChangeLogReqBO addAgrProducerChangeLogReqBO = (AddAgrProducerChangeLogReqBO)msg;
             if(isDebugEnabled){
                logger.info("发送新增历史记录入参:"+addAgrProducerChangeLogReqBO.toString());
            }
            if (null==addAgrProducerChangeLogReqBO||addAgrProducerChangeLogReqBO.getAgreementIds()==null){
                return;
            }
        try{

            // Only these six fields reach the service; any other data on the incoming object is
            // not forwarded.
            AddAgrProducerChangeLogReqBO addAgrProducerChangeLogReq = new AddAgrProducerChangeLogReqBO();
            addAgrProducerChangeLogReq.setAgreementIds(addAgrProducerChangeLogReqBO.getAgreementIds());
            addAgrProducerChangeLogReq.setAssignUserId(addAgrProducerChangeLogReqBO.getAssignUserId());
            addAgrProducerChangeLogReq.setAssignUserName(addAgrProducerChangeLogReqBO.getAssignUserName());
            addAgrProducerChangeLogReq.setSupplierId(addAgrProducerChangeLogReqBO.getSupplierId());
            addAgrProducerChangeLogReq.setUserId(addAgrProducerChangeLogReqBO.getUserId());
            addAgrProducerChangeLogReq.setUserName(addAgrProducerChangeLogReqBO.getUserName());
            addAgrProducerChangeLogService.addAgrProducerChangeLog(addAgrProducerChangeLogReq);

        }catch (Exception e){

            // Any failure from the service is logged here and replaced, so the original exception
            // survives only in this log line.
            logger.error("发送新增历史记录消息失败："+e);
            //抛给mq，定义业务异常
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR","发送新增历史记录消息失败");

        }



    }
}
