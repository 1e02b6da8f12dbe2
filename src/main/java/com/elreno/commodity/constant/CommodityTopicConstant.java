/*
 * Message tag names; each value is the text of its own field name.
 */
package com.elreno.commodity.constant;

/**
 * 消费者订阅的消息标签，与配置文件中 TopicConfig 的标签取值一致
 */
public class CommodityTopicConstant {

    /**
     * Renaming a field leaves its string unchanged, so configured tags keep matching until the
     * string itself is edited.
     */
    public static final String ADD_AGR_MSG_LOG_TAG = "ADD_AGR_MSG_LOG_TAG";

    public static final String AGREEMENT_ADDITIONAL_DETAIL_TAG = "AGREEMENT_ADDITIONAL_DETAIL_TAG";

    public static final String AGREEMENT_CHG_TAG = "AGREEMENT_CHG_TAG";

    public static final String AGREEMENT_DELAY_TAG = "AGREEMENT_DELAY_TAG";

    public static final String AGREEMENT_DETAILS_PRICE_CHG_TAG = "AGREEMENT_DETAILS_PRICE_CHG_TAG";

    public static final String AGREEMENT_STATUS_CHG_TAG = "AGREEMENT_STATUS_CHG_TAG";

    /**
     * This string is not equal to AGREEMENT_STATUS_CHG_TAG, so the two count as separate tags.
     */
    public static final String AGREEMENT_STS_CHG_TAG = "AGREEMENT_STS_CHG_TAG";

    public static final String AGR_APPROVELOG_INSERT_TAG = "AGR_APPROVELOG_INSERT_TAG";

    public static final String ASSIGN_STATUS_CHANGE_TAG = "ASSIGN_STATUS_CHANGE_TAG";
}
