/*
 * Moves a SKU from the supplier-rack status back to shelved and reports the outcome over a message
 * queue. skuRecoOnShelf first checks the three required ids. isMatchState then accepts the SKU
 * only if its status is supplier-rack. The method writes the shelved status with a selective
 * update keyed by SKU and supplier, and passes sendMsg a success flag that is true when exactly
 * one row changed. sendMsg then publishes three JSON messages, each on its own producer and
 * TopicConfig topic.
 */
package com.elreno.commodity.busi.impl;

import com.alibaba.fastjson.JSONObject;
import com.elreno.commodity.busi.SkuRecoOnShelfService;
import com.elreno.commodity.busi.bo.SkuRecoOnShelfReqBO;
import com.elreno.commodity.busi.bo.SkuRecoOnShelfRspBO;
import com.elreno.commodity.constant.Constant;
import com.elreno.commodity.dao.SkuMapper;
import com.elreno.commodity.intfce.bo.ApproveSkuStateUpConReqBO;
import com.elreno.commodity.intfce.bo.CreateApproveConsumerReqBO;
import com.elreno.commodity.intfce.bo.SkuStatuChangeLogConsumerReqBO;
import com.elreno.commodity.intfce.vo.CreateApproveConsumerReqVO;
import com.elreno.commodity.intfce.vo.SkuStatuChangeLogConsumerVO;
import com.elreno.commodity.po.Sku;
import com.elreno.commodity.util.RandomGUIDUtil;
import com.quanovio.commodity.config.TopicConfig;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.mq.proxy.ProxyMessage;
import com.quanovio.plugin.mq.proxy.ProxyMessageProducer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 电子超市商品恢复上架业务服务
 */
public class SkuRecoOnShelfServiceImpl implements SkuRecoOnShelfService {

    private static final Logger logger = LoggerFactory.getLogger(SkuRecoOnShelfServiceImpl.class);
    /**
     * This is read once, when the instance is built, so a logging level changed later does not
     * affect whether the input is logged.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private SkuMapper skuMapper;

    @Resource
    TopicConfig topicConfig;

    @Resource(name = "createApproveLogProducer")
    private ProxyMessageProducer createApproveLogProducer;

    @Resource(name = "skuStateChangeLogProducer")
    private ProxyMessageProducer skuStateChangeLogProducer;

    @Resource(name = "approveLogSkuUpdateProducer")
    private ProxyMessageProducer approveLogSkuUpdateProducer;
    public void setSkuMapper(SkuMapper skuMapper) {
        this.skuMapper = skuMapper;
    }

    /**
     * The response reports success only when the update changed exactly one row. Missing ids, a
     * wrong state or an update that throws all end in a BusinessException.
     */
    @Override
    public SkuRecoOnShelfRspBO skuRecoOnShelf(SkuRecoOnShelfReqBO skuRecoOnShelfReqBO) {

        if (isDebugEnabled) {
            logger.debug("电子超市商品恢复上架业务服务入参：" + skuRecoOnShelfReqBO.toString());
        }

        //非空校验
        if (null == skuRecoOnShelfReqBO.getSupplierId()) {
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "电子超市商品恢复上架业务服务供应商ID[supplierId]不能为空");
        }
        if (null == skuRecoOnShelfReqBO.getSkuId()) {
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "电子超市商品恢复上架业务服务商品id[skuId]不能为空");
        }
        if (null == skuRecoOnShelfReqBO.getApproveId()) {
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "电子超市商品恢复上架业务服务审批id[approveId]不能为空");
        }

        //查询商品状态是否匹配
        Boolean stateMatches = isMatchState(skuRecoOnShelfReqBO);
        // isMatchState returns the same false for a missing SKU, a failed query and a wrong
        // status, so all three give one error code.
        if (!stateMatches) {
            throw new BusinessException("RSP_CODE_SKU_STATE_ERROR", "所选商品不存在或者状态不正确");
        }

        //修改商品状态
        try {
            Sku sku = new Sku();
            sku.setSkuId(skuRecoOnShelfReqBO.getSkuId());
            sku.setSupplierId(skuRecoOnShelfReqBO.getSupplierId());
            // Besides the keys, only the status, updater and time are set here. A selective update
            // leaves the other columns unchanged.
            sku.setSkuStatus(Constant.SKU_STATUS_SHELVED);
            sku.setUpdateLoginId(skuRecoOnShelfReqBO.getUserId());
            sku.setUpdateTime(new Date());
            int updateResult = skuMapper.updateByPrimaryKeySelective(sku, skuRecoOnShelfReqBO.getSupplierId());
            // Any other count, for example 0 when no row matches the SKU and supplier pair, counts
            // as failure. The messages then carry the supplier-rack state and the response reports
            // false.
            if (1 == updateResult) {
                //发送状态变更及审批日志消息
                sendMsg(skuRecoOnShelfReqBO, Constant.SKU_STATUS_SHELVED, true);
            }else {
                sendMsg(skuRecoOnShelfReqBO, Constant.SKU_STATUS_SUPPLIER_RACK, false);
            }

            SkuRecoOnShelfRspBO skuRecoOnShelfRspBO = new SkuRecoOnShelfRspBO();
            skuRecoOnShelfRspBO.setIsSuccess(1 == updateResult);
            return skuRecoOnShelfRspBO;
        } catch (Exception e) {
            logger.error("电子超市商品恢复上架业务服务失败" + e);
            // Failure messages go out before the rethrow. sendMsg catches its own errors, so it
            // cannot replace the BusinessException thrown next.
            sendMsg(skuRecoOnShelfReqBO, Constant.SKU_STATUS_SUPPLIER_RACK, false);
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "电子超市商品恢复上架业务服务失败");
        }
    }

    /**
     * A null query result makes getSkuStatus throw, and the catch turns that into false.
     */
    private Boolean isMatchState(SkuRecoOnShelfReqBO skuRecoOnShelfReqBO) {
        try {
            Sku sku = skuMapper.selDetByIdASupIdALoc(skuRecoOnShelfReqBO.getSkuId(), skuRecoOnShelfReqBO.getSupplierId(), 2);
            if (Constant.SKU_STATUS_SUPPLIER_RACK.equals(sku.getSkuStatus())) {
                return true;
            }
        } catch (Exception e) {
            logger.error("电子超市商品恢复上架业务服务查询sku状态失败:" + e);
            return false;
        }
        return false;
    }

    /**
     * Each send has its own try block, so when one message fails it is logged and the next is
     * still attempted. Nothing is rethrown to the caller.
     */
    private void sendMsg(SkuRecoOnShelfReqBO skuRecoOnShelfReqBO, Integer skuState, Boolean flag) {
        //发送 sku状态变更日志消息
        try {
            SkuStatuChangeLogConsumerReqBO skuStatuChangeLogConsumerReqBO = new SkuStatuChangeLogConsumerReqBO();
            skuStatuChangeLogConsumerReqBO.setOperatorId(skuRecoOnShelfReqBO.getUserId());
            // The previous state is fixed to supplier-rack, because that is the only state
            // isMatchState admits.
            skuStatuChangeLogConsumerReqBO.setPreState(Constant.SKU_STATUS_SUPPLIER_RACK);
            skuStatuChangeLogConsumerReqBO.setRandomStr(RandomGUIDUtil.getRandomGUID());
            // On success the post state is skuState. On failure it is forced to supplier-rack,
            // whatever was passed in.
            if (flag) {
                skuStatuChangeLogConsumerReqBO.setPostState(skuState);
                skuStatuChangeLogConsumerReqBO.setApproveComments("更新成功");
            } else {
                skuStatuChangeLogConsumerReqBO.setPostState(Constant.SKU_STATUS_SUPPLIER_RACK);
                skuStatuChangeLogConsumerReqBO.setApproveComments("更新失败");
            }

            SkuStatuChangeLogConsumerVO skuStatuChangeLogConsumerVO = new SkuStatuChangeLogConsumerVO();
            List<Long> skuIds = new ArrayList<>();
            skuIds.add(skuRecoOnShelfReqBO.getSkuId());
            skuStatuChangeLogConsumerVO.setSkuIds(skuIds);
            skuStatuChangeLogConsumerVO.setSupplierId(skuRecoOnShelfReqBO.getSupplierId());
            skuStatuChangeLogConsumerReqBO.setSku(skuStatuChangeLogConsumerVO);

            skuStateChangeLogProducer.sendOneway(new ProxyMessage(topicConfig.getSkuStateUpdateTopicName(), topicConfig.getSkuStateUpdateTagName(), JSONObject.toJSONString(skuStatuChangeLogConsumerReqBO)));
        } catch (Exception e) {
            logger.error("电子超市商品恢复上架业务服务发送sku状态变更消息失败" + e);
        }
        //发送 审批日志商品状态变更消息
        try {
            ApproveSkuStateUpConReqBO approveSkuStateUpConReqBO = new ApproveSkuStateUpConReqBO();
            approveSkuStateUpConReqBO.setApproveId(skuRecoOnShelfReqBO.getApproveId());
            // Unlike the state-change log, this message takes skuState as given, so after a failed
            // update it reports supplier-rack.
            approveSkuStateUpConReqBO.setApproveSkuState(skuState);
            approveSkuStateUpConReqBO.setSkuId(skuRecoOnShelfReqBO.getSkuId());
            approveSkuStateUpConReqBO.setSupplierId(skuRecoOnShelfReqBO.getSupplierId());
            approveSkuStateUpConReqBO.setUpdateLoginId(skuRecoOnShelfReqBO.getUserId());
            approveLogSkuUpdateProducer.sendOneway(new ProxyMessage(topicConfig.getApproveSkuStateUpdateTopicName(), topicConfig.getApproveSkuStateUpdateTagName(), JSONObject.toJSONString(approveSkuStateUpConReqBO)));
        } catch (Exception e) {
            logger.error("电子超市商品恢复上架业务服务发送批日志商品状态变更消息失败" + e);
        }

        //发送 审批日志新增消息
        try {
            CreateApproveConsumerReqBO createApproveConsumerReqBO = new CreateApproveConsumerReqBO();
            createApproveConsumerReqBO.setOperatorId(skuRecoOnShelfReqBO.getUserId());
            createApproveConsumerReqBO.setOperateType(0);//操作类型：0，恢复上架
            // The approved state is always shelved, even on failure. The outcome travels only in
            // the success field, set to 1 or 0 below.
            createApproveConsumerReqBO.setApproveSkuState(Constant.SKU_STATUS_SHELVED);
            CreateApproveConsumerReqVO createApproveConsumerReqVO = new CreateApproveConsumerReqVO();
            List<Long> skuIds = new ArrayList<>();
            skuIds.add(skuRecoOnShelfReqBO.getSkuId());
            createApproveConsumerReqVO.setSkuIds(skuIds);
            createApproveConsumerReqVO.setSupplierId(skuRecoOnShelfReqBO.getSupplierId());
            createApproveConsumerReqBO.setSku(createApproveConsumerReqVO);
            createApproveConsumerReqBO.setOperatorName(skuRecoOnShelfReqBO.getUserName());
            createApproveConsumerReqBO.setRandomStr(RandomGUIDUtil.getRandomGUID());
            if (flag) {
                createApproveConsumerReqBO.setSuccess(1);
            } else {
                createApproveConsumerReqBO.setSuccess(0);
            }

            createApproveLogProducer.sendOneway(new ProxyMessage(topicConfig.getSkuApproveTopicName(), topicConfig.getSkuApproveTagName(), JSONObject.toJSONString(createApproveConsumerReqBO)));
        } catch (Exception e) {
            logger.error("电子超市商品恢复上架业务服务发送审批日志新增消息失败" + e);
        }
    }
}
