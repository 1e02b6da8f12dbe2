package com.elreno.commodity.constant;

/**
 * 供货商品审批常量
 */
public class SupplyConstant {

    /**
     * 审批类型：0 上架，1 下架，2 恢复上架，3 信息变更
     */
    public static final Byte APPROVE_INFO_CHANGE_TYPE = 3;

    /**
     * 审批状态：0 流程已启动（审批中）
     */
    public static final Byte APPROVE_STATUS_START = 0;

    /**
     * 审批结果：0 驳回，1 通过，2 已提交（待审批）
     */
    public static final Byte APPROVE_SUB_TYPE = 2;
}
