/*
 * Records the outcome of an agreement approval received as a message. subscribe() supplies the
 * consumer id, tag and topic to listen on. execute() casts the message to AgrStsChgConsumerReqBO
 * and always inserts an approval log row. When the approve type is non-zero, it also updates the
 * matching agreement change record with a state derived from the approval result. Both mapper
 * setters must be called before execute() runs. Any failure is logged and rethrown as
 * BusinessException.
 */
package com.elreno.commodity.consumer;

import com.elreno.commodity.constant.CommodityTopicConstant;
import com.elreno.commodity.constant.Constant;
import com.elreno.commodity.dao.AgreementApproveLogMapper;
import com.elreno.commodity.dao.AgreementChangeMapper;
import com.elreno.commodity.intfce.bo.AgrStsChgConsumerReqBO;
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
 * 协议状态变更消息消费者
 * <p>
 * 功能：记录协议状态变更的基本信息
 */
public class AgrStsChgConsumer implements MqCunsumer {

	private static final Logger logger = LoggerFactory.getLogger(AgrStsChgConsumer.class);

	/**
	 * Read once, when the instance is created, so a log-level change made later does not affect
	 * the debug check in execute().
	 */
	private final boolean isDebugEnabled = logger.isDebugEnabled();

	private AgreementApproveLogMapper agreementApproveLogMapper;
	private AgreementChangeMapper agreementChangeMapper;

	@Override
	public MqSubScribeSingleBO subscribe() {
		MqSubScribeSingleBO mqSubScribeSingleBO = new MqSubScribeSingleBO();
		mqSubScribeSingleBO.setConsumerId("AGREEMENT_STS_CHG_CID");
		mqSubScribeSingleBO.setTag(CommodityTopicConstant.AGREEMENT_STS_CHG_TAG);
		mqSubScribeSingleBO.setTopic("AGREEMENT_STS_CHG_TOPIC");
		return mqSubScribeSingleBO;
	}

	@Override
	public void execute(String tag, Object msg) {
		try {
			AgrStsChgConsumerReqBO agrStsChgConsumerReqBO = (AgrStsChgConsumerReqBO) msg;
			if (isDebugEnabled) {
				logger.debug("生成协议状态变更消费者组合服务入参：" + agrStsChgConsumerReqBO.toString());
			}
			// This is a boxed Integer, and the == 1 and == 0 tests below unbox it. A null result
			// therefore throws, and the catch turns that into BusinessException.
			Integer approveResult = agrStsChgConsumerReqBO.getApproveResult();
			// 插入审批记录表
			AgreementApproveLogPO agreementApproveLogPO = new AgreementApproveLogPO();
			BeanUtils.copyProperties(agrStsChgConsumerReqBO, agreementApproveLogPO);
			agreementApproveLogPO.setCreateLoginId(agrStsChgConsumerReqBO.getOperId());
			agreementApproveLogPO.setCreateTime(new Date());
			agreementApproveLogPO.setIsDelete(Constant.IS_DELETE);
			// Only 1 and 0 are set explicitly. Any other value leaves the field as
			// BeanUtils.copyProperties left it.
			if (approveResult == 1) {
				agreementApproveLogPO.setApproveResult(1);
			}
			if (approveResult == 0) {
				agreementApproveLogPO.setApproveResult(0);
			}
			agreementApproveLogMapper.insert(agreementApproveLogPO);
			// 更新协议变更结果
			if (0 != agrStsChgConsumerReqBO.getApproveType()) {
				AgreementChange agreementChange = new AgreementChange();
				BeanUtils.copyProperties(agrStsChgConsumerReqBO, agreementChange);
				// Result 1 maps to state 2 and result 0 maps to state 3. For any other result the
				// state stays as copied from the message.
				if (approveResult == 1) {
					agreementChange.setState(2);
				}
				if (approveResult == 0) {
					agreementChange.setState(3);
				}

				agreementChange.setUpdateLoginId(agrStsChgConsumerReqBO.getOperId());
				agreementChange.setUpdateTime(new Date());
				agreementChangeMapper.updateAgrChgResultById(agreementChange);
			}
		} catch (Exception e) {
			logger.error("生成协议状态变更消费者组合服务失败", e);
			throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "生成协议状态变更消费者组合服务失败", e);
		}
	}

	public void setAgreementApproveLogMapper(AgreementApproveLogMapper agreementApproveLogMapper) {
		this.agreementApproveLogMapper = agreementApproveLogMapper;
	}

	public void setAgreementChangeMapper(AgreementChangeMapper agreementChangeMapper) {
		this.agreementChangeMapper = agreementChangeMapper;
	}
}
