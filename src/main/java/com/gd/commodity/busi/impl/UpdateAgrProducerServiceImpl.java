/*
 * Reassigns the producer of a batch of supplier agreements to a new user and publishes the change.
 * updateAgrProducer checks the user id, loads the targeted agreements and fills in the operator
 * name when it is absent. It then runs its steps in a fixed order: a change-log message built from
 * the rows as loaded, the producer update in the mapper, a message-log record, and one
 * notification per agreement id. Each helper rethrows its failure as a checked Exception, and the
 * main method turns any failure into a BusinessException, so the success response is built only
 * after all four steps return.
 */
package com.gd.commodity.busi.impl;

import com.alibaba.fastjson.JSONObject;
import com.elreno.notify.api.bo.messageBO.SendMessageReqBO;
import com.elreno.notify.api.service.SendMessageService;
import com.elreno.user.userInfo.busi.SelectUserInfoByUserIdAndCompIdBusiService;
import com.elreno.user.userInfo.busi.bo.SelectUserInfoByUserIdAndCompIdReqBO;
import com.elreno.user.userInfo.busi.bo.SelectUserInfoByUserIdAndCompIdRspBO;
import com.gd.commodity.busi.UpdateAgrProducerService;
import com.gd.commodity.busi.bo.agreement.UpdateAgrProducerServiceReqBo;
import com.gd.commodity.busi.bo.agreement.UpdateAgrProducerServiceRspBo;
import com.gd.commodity.busi.vo.agreement.AddAgrProducerChangeLogReqVO;
import com.elreno.commodity.dao.SupplierAgreementMapper;
import com.elreno.commodity.intfce.bo.AddAgrMsgLogConsumerReqBO;
import com.gd.commodity.intfce.bo.agreement.AssignStatusChangeConsumerBO;
import com.elreno.commodity.po.SupplierAgreement;
import com.quanovio.commodity.config.TopicConfig;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.mq.proxy.ProxyMessage;
import com.quanovio.plugin.mq.proxy.ProxyMessageProducer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import lombok.Setter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.util.StringUtils;

/**
 * 描述： 根据协议更新编制人信息 <br/>
 */
public class UpdateAgrProducerServiceImpl implements UpdateAgrProducerService {

	private static final Logger logger = LoggerFactory.getLogger(UpdateAgrProducerServiceImpl.class);

	/**
	 * Evaluated once when the class is loaded, so debug logging of the request follows the logger
	 * level in force at that moment.
	 */
	private static final boolean isDebugEnabled = logger.isDebugEnabled();

	@Setter
	private SupplierAgreementMapper       supplierAgreementMapper;
	@Setter
	private SelectUserInfoByUserIdAndCompIdBusiService selectUserInfoByUserIdAndCompIdBusiService;
	@Setter
	private SendMessageService sendMessageService;
	@Resource
	private TopicConfig  topicConfig;
	@Resource(name = "addAgrMsgLogProducer")
	private ProxyMessageProducer addAgrMsgLogProducer;
	@Resource(name = "assignStatusChangeProducer")
	private ProxyMessageProducer assignStatusChangeProducer;


	/**
	 * Requires a non-null userId. agreementIds, supplierId and agrLocation select the agreements,
	 * and assignUserId and assignUserName describe the new producer. Returns a success response or
	 * throws BusinessException.
	 */
	public UpdateAgrProducerServiceRspBo updateAgrProducer(UpdateAgrProducerServiceReqBo updateAgrProducerServiceReqBo) {
		if (isDebugEnabled) {
			logger.debug("根据协议更新编制人信息业务服务入参：" + updateAgrProducerServiceReqBo.toString());
		}

		//非空判断
		if (null == updateAgrProducerServiceReqBo.getUserId()) {
			// Thrown before the try block, so this code reaches the caller unchanged rather than
			// being rewrapped as a service error.
			throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "根据协议更新编制人信息业务服务用户ID[userId]不能为空");
		}

		try {
			//查询待更新编制人的协议
			List<SupplierAgreement> supplierAgreements = supplierAgreementMapper.selectByIdAndAgrIds(updateAgrProducerServiceReqBo.getAgreementIds(), updateAgrProducerServiceReqBo.getSupplierId(), updateAgrProducerServiceReqBo.getAgrLocation());

			// The operator name is looked up by user id only when the caller left it empty or
			// null, and it is written back onto the request so sendMsg and sendMessage record it
			// as the operator.
			if (StringUtils.isEmpty(updateAgrProducerServiceReqBo.getUserName())) {
				//查询当前操作人的用户名称
				SelectUserInfoByUserIdAndCompIdReqBO selectUserInfoAndCompIdReqBO = new SelectUserInfoByUserIdAndCompIdReqBO();
				selectUserInfoAndCompIdReqBO.setUserId(updateAgrProducerServiceReqBo.getUserId());
				SelectUserInfoByUserIdAndCompIdRspBO user = selectUserInfoByUserIdAndCompIdBusiService.selectUserInfoByUserIdAndCompId(selectUserInfoAndCompIdReqBO);
				updateAgrProducerServiceReqBo.setUserName(user.getName());
			}
			//发送编制人变更历史记录消息
			sendMsg(updateAgrProducerServiceReqBo, supplierAgreements);
			//更新协议编制人
			supplierAgreementMapper.updateAgrProducer(updateAgrProducerServiceReqBo, new Date());
			//生成消息记录
			sendMessage(updateAgrProducerServiceReqBo);
			//生成消息发送
			sendAgrMsg(updateAgrProducerServiceReqBo);

			UpdateAgrProducerServiceRspBo updateAgrProducerServiceRspBo = new UpdateAgrProducerServiceRspBo();
			updateAgrProducerServiceRspBo.setIsSuccess(true);
			updateAgrProducerServiceRspBo.setResultMsg("根据失效编制人更新协议配置状态业务服务成功");
			return updateAgrProducerServiceRspBo;
		} catch (Exception e) {
			// Every failure in the try block ends up here and is replaced by a generic
			// service-error BusinessException, including the user lookup and the helpers' rethrown
			// exceptions; the cause is only logged.
			logger.error("根据协议更新编制人信息业务服务失败" + e);
			throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "根据协议更新编制人信息业务服务失败");
		}
	}

	/**
	 * 发送消息
	 * @param updateAgrProducerServiceReqBo
	 */
	private void sendMsg(UpdateAgrProducerServiceReqBo updateAgrProducerServiceReqBo,List<SupplierAgreement> supplierAgreements) throws Exception {

		try {
			// Spring BeanUtils copies properties of the request whose names and types match onto
			// the consumer BO, and the change-log list is attached afterwards.
			AssignStatusChangeConsumerBO assignStatusChangeConsumerBO = new AssignStatusChangeConsumerBO();
			BeanUtils.copyProperties(updateAgrProducerServiceReqBo, assignStatusChangeConsumerBO);

			List<AddAgrProducerChangeLogReqVO> addAgrProducerChangeLogReqVOs = new ArrayList<>();
			// With a null or empty agreement list the message is still sent, carrying an empty
			// change-log list.
			if(null != supplierAgreements && supplierAgreements.size() > 0){
				for(SupplierAgreement supplierAgreement : supplierAgreements){
					AddAgrProducerChangeLogReqVO addAgrProducerChangeLogReqVO = new AddAgrProducerChangeLogReqVO();
					addAgrProducerChangeLogReqVO.setAgreementId(supplierAgreement.getAgreementId());
					addAgrProducerChangeLogReqVO.setAgreementName(supplierAgreement.getAgreementName());
					addAgrProducerChangeLogReqVO.setCreateLoginId(updateAgrProducerServiceReqBo.getUserId());
					addAgrProducerChangeLogReqVO.setCreateTime(new Date());
					addAgrProducerChangeLogReqVO.setIsDelete((byte)1);
					addAgrProducerChangeLogReqVO.setOperater(updateAgrProducerServiceReqBo.getUserName());
					addAgrProducerChangeLogReqVO.setOperateTime(new Date());
					addAgrProducerChangeLogReqVO.setPostProducerId(updateAgrProducerServiceReqBo.getAssignUserId());
					addAgrProducerChangeLogReqVO.setPostProducerName(updateAgrProducerServiceReqBo.getAssignUserName());
					// The previous producer comes from the rows loaded before updateAgrProducer
					// runs, which is why this message is built first. With two agreements held by
					// different producers, two entries result, each with its own previous producer
					// and the same new producer from assignUserId.
					addAgrProducerChangeLogReqVO.setPreProducerId(supplierAgreement.getProducerId());
					addAgrProducerChangeLogReqVO.setPreProducerName(supplierAgreement.getProducerName());
					addAgrProducerChangeLogReqVO.setSupplierId(supplierAgreement.getSupplierId());
					addAgrProducerChangeLogReqVO.setSupplierName(supplierAgreement.getSupplierName());
					addAgrProducerChangeLogReqVO.setUpdateLoginId(updateAgrProducerServiceReqBo.getUserId());
					addAgrProducerChangeLogReqVO.setUpdateTime(new Date());
					addAgrProducerChangeLogReqVOs.add(addAgrProducerChangeLogReqVO);
				}
			}
			assignStatusChangeConsumerBO.setAddAgrProducerChangeLogReqVOs(addAgrProducerChangeLogReqVOs);

			// The consumer BO is serialized to a JSON string with fastjson and sent one-way on the
			// topic and tag from TopicConfig, so no send result is checked here.
			ProxyMessage assignStatusChangeMessage = new ProxyMessage(topicConfig.getAssignStatusChangeTopicName(), topicConfig.getAssignStatusChangeTagName(), JSONObject.toJSONString(assignStatusChangeConsumerBO));
			assignStatusChangeProducer.sendOneway(assignStatusChangeMessage);
		} catch (Exception e) {
			logger.error("根据协议更新编制人信息业务服务发送新增历史记录消息失败" + e);
			throw new Exception("新增历史记录失败" + e);
		}
	}


	/**
	 * 发送消息
	 *
	 * @param updateAgrProducerServiceReqBo
	 */
	private void sendAgrMsg(UpdateAgrProducerServiceReqBo updateAgrProducerServiceReqBo) throws Exception {

		try {
			// Iterates the request's id list, not the loaded rows. Three ids give three selectById
			// lookups and three calls to sendMessageService.add, each addressed only to the
			// assigned user.
			for (Long agreementId : updateAgrProducerServiceReqBo.getAgreementIds()) {
				SendMessageReqBO sendMessageReqBO = new SendMessageReqBO();
				List<Long> receiverIdList = new ArrayList<>();
				SupplierAgreement supplierAgreement = supplierAgreementMapper.selectById(agreementId, updateAgrProducerServiceReqBo.getSupplierId());
				//接收人id(被分配的编制人)
				receiverIdList.add(updateAgrProducerServiceReqBo.getAssignUserId());
				sendMessageReqBO.setDepotsKey(updateAgrProducerServiceReqBo.getSupplierId());
				sendMessageReqBO.setTitle("协议配置");
				// The content embeds the agreement's platform code and name read from the freshly
				// looked-up row.
				sendMessageReqBO.setContent("【示例采购平台】有一条商城协议{协议编号(" + supplierAgreement.getPlaAgreementCode() + ")、协议名称(" + supplierAgreement.getAgreementName() + ")}已分配给您,请您知晓");
				sendMessageReqBO.setType(0);
				sendMessageReqBO.setReceiverIdList(receiverIdList);
				sendMessageReqBO.setBusiId(agreementId);
				sendMessageReqBO.setOrderCode(supplierAgreement.getPlaAgreementCode());
				sendMessageReqBO.setUserId(updateAgrProducerServiceReqBo.getUserId());
				sendMessageReqBO.setMenuType(1);
				sendMessageService.add(sendMessageReqBO);
			}

		} catch (Exception e) {
			logger.error("根据协议更新编制人信息业务服务发件人发送消息失败" + e);
			throw new Exception("发件人发送消息失败" + e);
		}
	}


	/**
	 * 发送消息
	 * @param updateAgrProducerServiceReqBo
	 */
	private void sendMessage(UpdateAgrProducerServiceReqBo updateAgrProducerServiceReqBo) throws Exception {

		try {
			// Builds one log record covering all agreement ids of the request, unlike sendAgrMsg,
			// which sends one message per agreement.
			AddAgrMsgLogConsumerReqBO addAgrMsgLogConsumerReqBO = new AddAgrMsgLogConsumerReqBO();
			addAgrMsgLogConsumerReqBO.setMsgType(0);
			addAgrMsgLogConsumerReqBO.setSupplierId(updateAgrProducerServiceReqBo.getSupplierId());
			addAgrMsgLogConsumerReqBO.setOperatorId(updateAgrProducerServiceReqBo.getUserId());
			addAgrMsgLogConsumerReqBO.setOperator(updateAgrProducerServiceReqBo.getUserName());
			addAgrMsgLogConsumerReqBO.setReceiverId(updateAgrProducerServiceReqBo.getAssignUserId());
			addAgrMsgLogConsumerReqBO.setReceiverName(updateAgrProducerServiceReqBo.getAssignUserName());
			addAgrMsgLogConsumerReqBO.setAgreementIds(updateAgrProducerServiceReqBo.getAgreementIds());
			addAgrMsgLogConsumerReqBO.setCreateTime(new Date());
			// Serialized and sent one-way as in sendMsg, but on the message-log topic and tag and
			// through the addAgrMsgLogProducer bean.
			ProxyMessage proxyMessage = new ProxyMessage(topicConfig.getAddAgrMsgLogTopicName(), topicConfig.getAddAgrMsgLogTagName(), JSONObject.toJSONString(addAgrMsgLogConsumerReqBO));

			addAgrMsgLogProducer.sendOneway(proxyMessage);
		} catch (Exception e) {
			// Rethrown as a checked Exception carrying the cause's text, which the outer catch
			// then replaces with a BusinessException.
			logger.error("根据协议更新编制人信息业务服务调用消息记录消费者组合服务失败" + e);
			throw new Exception("调用消息记录消费者组合服务失败" + e);
		}
	}
}
