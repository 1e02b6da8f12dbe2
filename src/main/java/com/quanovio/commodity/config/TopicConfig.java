/*
 * Pairs each message topic with the tag that is sent or subscribed alongside it, and injects both
 * as plain strings. Producers, consumers and tests read them only through the Lombok getters, such
 * as getBrandTopicName and getAgrStatusChgTopicName. Renaming a field therefore renames the getter
 * every caller uses, and a topic and its tag must be changed together.
 */
package com.quanovio.commodity.config;

import org.springframework.beans.factory.annotation.Value;

import lombok.Data;

/**
 * 消息主题及标签配置，取值来自配置文件
 */
@Data
public class TopicConfig {

    /** 商品状态变更日志 */
    @Value("${SKU_STATE_UPDATE_TOPIC}")
    private String skuStateUpdateTopicName;

    /**
     * Tag that travels with the topic above; a subscriber matches on both, so a mismatch with the
     * producer's tag means no delivery.
     */
    @Value("${SKU_STATE_UPDATE_TAG}")
    private String skuStateUpdateTagName;

    /** 审批日志商品状态变更 */
    @Value("${APPROVE_SKU_STATE_UPDATE_TOPIC}")
    private String approveSkuStateUpdateTopicName;

    @Value("${APPROVE_SKU_STATE_UPDATE_TAG}")
    private String approveSkuStateUpdateTagName;

    /** 商品审批日志新增 */
    @Value("${SKU_APPROVE_TOPIC}")
    private String skuApproveTopicName;

    @Value("${SKU_APPROVE_TAG}")
    private String skuApproveTagName;

    /** 商品价格变更 */
    @Value("${SKU_PRICE_CHANGE_TOPIC}")
    private String skuPriceChangeTopicName;

    /**
     * Price changes have a topic and tag pair of their own, separate from the state-change pairs
     * above.
     */
    @Value("${SKU_PRICE_CHANGE_TAG}")
    private String skuPriceChangeTagName;

    /** 品牌新增 */
    @Value("${BRAND_TOPIC}")
    private String brandTopicName;

    /**
     * Brand messages are the ones the agreement tests collect by reading this topic's name.
     */
    @Value("${BRAND_TAG}")
    private String brandTagName;

    /** 协议审批状态变更 */
    @Value("${AGREEMENT_STS_CHG_TOPIC}")
    private String agrStsChgTopicName;

    @Value("${AGREEMENT_STS_CHG_TAG}")
    private String agrStsChgTagName;

    /** 协议明细及单价变更审批 */
    @Value("${AGREEMENT_DETAILS_PRICE_CHG_TOPIC}")
    private String agrDetailsPriceChgTopicName;

    @Value("${AGREEMENT_DETAILS_PRICE_CHG_TAG}")
    private String agrDetailsPriceChgTagName;

    /** 协议延期审批 */
    @Value("${AGREEMENT_DELAY_TOPIC}")
    private String agrDelayTopicName;

    @Value("${AGREEMENT_DELAY_TAG}")
    private String agrDelayTagName;

    /** 协议追加明细审批 */
    @Value("${AGREEMENT_ADDITIONAL_DETAIL_TOPIC}")
    private String agrAddiDetailTopicName;

    @Value("${AGREEMENT_ADDITIONAL_DETAIL_TAG}")
    private String agrAddiDetailTagName;

    /** 协议重大变更审批 */
    @Value("${AGREEMENT_CHG_TOPIC}")
    private String agrChgTopicName;

    @Value("${AGREEMENT_CHG_TAG}")
    private String agrChgTagName;

    /** 协议状态变更 */
    @Value("${AGREEMENT_STATUS_CHG_TOPIC}")
    private String agrStatusChgTopicName;

    /**
     * Agreement status messages go on this pair; the price-change submit test expects one of them
     * carrying status 5.
     */
    @Value("${AGREEMENT_STATUS_CHG_TAG}")
    private String agrStatusChgTagName;

    /** 协议消息记录 */
    @Value("${ADD_AGR_MSG_LOG_TOPIC}")
    private String addAgrMsgLogTopicName;

    @Value("${ADD_AGR_MSG_LOG_TAG}")
    private String addAgrMsgLogTagName;

    /** 协议编制人变更 */
    @Value("${ASSIGN_STATUS_CHANGE_TOPIC}")
    private String assignStatusChangeTopicName;

    /**
     * Last pair; each new topic added here needs both a topic and a tag placeholder, in the same
     * way.
     */
    @Value("${ASSIGN_STATUS_CHANGE_TAG}")
    private String assignStatusChangeTagName;
}
