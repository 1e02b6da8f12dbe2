/*
 * Turns an agreement approval-log message into a service request. subscribe() names the consumer
 * id, tag and topic. execute() casts the message to CreateAgrApproveLogConsumerBO and copies its
 * ids, approve result and approve type into CreateAgrApproveLogReqBO. Create and update audit
 * fields are copied only when present, and the request is then passed to
 * CreateAgrApproveLogService.insertAgrApproveLog. The service must be injected through its setter
 * first. Errors inside the try are logged and rethrown as BusinessException.
 */
package com.elreno.commodity.consumer;

import com.elreno.commodity.busi.CreateAgrApproveLogService;
import com.elreno.commodity.busi.bo.agreement.CreateAgrApproveLogReqBO;
import com.elreno.commodity.constant.CommodityTopicConstant;
import com.elreno.commodity.intfce.bo.CreateAgrApproveLogConsumerBO;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.mq.bo.MqSubScribeSingleBO;
import com.quanovio.plugin.mq.interfce.MqCunsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 生成协议审批日志 消息消费者
 */
public class CreateAgrApproveLogConsumer implements MqCunsumer {

	private static final Logger logger = LoggerFactory.getLogger(CreateAgrApproveLogConsumer.class);

	/**
	 * Evaluated once per instance, at construction time.
	 */
	private final boolean isDebugEnabled = logger.isDebugEnabled();

	private CreateAgrApproveLogService createAgrApproveLogService;

	public void setCreateAgrApproveLogService(CreateAgrApproveLogService createAgrApproveLogService) {
		this.createAgrApproveLogService = createAgrApproveLogService;
	}

	@Override
	public MqSubScribeSingleBO subscribe() {
		MqSubScribeSingleBO mqSubScribeSingleBO = new MqSubScribeSingleBO();
		mqSubScribeSingleBO.setConsumerId("AGR_APPROVELOG_INSERT_CID");
		mqSubScribeSingleBO.setTag(CommodityTopicConstant.AGR_APPROVELOG_INSERT_TAG);
		mqSubScribeSingleBO.setTopic("AGR_APPROVELOG_INSERT_TOPIC");
		return mqSubScribeSingleBO;
	}

	@Override
	public void execute(String tag, Object msg) {
		// The cast sits outside the try, so a message of the wrong type escapes as a plain
		// ClassCastException rather than a BusinessException. A null message reaches the debug
		// toString call and fails only when debug logging is on.
		CreateAgrApproveLogConsumerBO createAgrApproveLogConsumerBO = (CreateAgrApproveLogConsumerBO) msg;
		if (isDebugEnabled) {
			logger.debug("生成协议审批记录消费者组合服务入参：" + createAgrApproveLogConsumerBO.toString());
		}
		try {
			CreateAgrApproveLogReqBO createAgrApproveLogReqBO = new CreateAgrApproveLogReqBO();
			createAgrApproveLogReqBO.setAgreementId(createAgrApproveLogConsumerBO.getAgreementId());
			createAgrApproveLogReqBO.setSupplierId(createAgrApproveLogConsumerBO.getSupplierId());
			createAgrApproveLogReqBO.setApproveResult(createAgrApproveLogConsumerBO.getApproveResult());
			createAgrApproveLogReqBO.setApproveType(createAgrApproveLogConsumerBO.getApproveType());
			// Create time is copied only together with a non-null create login id. A message with
			// a time but no id leaves both fields unset.
			if (null != createAgrApproveLogConsumerBO.getCreateLoginId()) {
				createAgrApproveLogReqBO.setCreateLoginId(createAgrApproveLogConsumerBO.getCreateLoginId());
				createAgrApproveLogReqBO.setCreateTime(createAgrApproveLogConsumerBO.getCreateTime());
			}
			// Update id and update time follow the same pairing rule as the create fields above.
			if (null != createAgrApproveLogConsumerBO.getUpdateLoginId()) {
				createAgrApproveLogReqBO.setUpdateLoginId(createAgrApproveLogConsumerBO.getUpdateLoginId());
				createAgrApproveLogReqBO.setUpdateTime(createAgrApproveLogConsumerBO.getUpdateTime());
			}
			createAgrApproveLogService.insertAgrApproveLog(createAgrApproveLogReqBO);
		} catch (Exception e) {
			logger.error("生成协议审批记录消费者组合服务失败", e);
			throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "生成协议审批记录消费者组合服务失败", e);
		}
	}
}
