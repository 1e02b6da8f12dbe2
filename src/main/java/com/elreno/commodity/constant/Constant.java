package com.elreno.commodity.constant;

/***************************************************
 * 商品中心常量
 *
 ***************************************************/
public class Constant {

    /**
     * 商品状态：0 草稿，1 上架审核中，2 已上架，3 驳回，4 冻结（下架审核中），5 已下架，6 供应商下架
     */
    public static final Integer SKU_STATUS_PUSHING = 1;

    public static final Integer SKU_STATUS_SHELVED = 2;

    public static final Integer SKU_STATUS_FROZEN = 4;

    public static final Integer SKU_STATUS_SUPPLIER_RACK = 6;

    /** 品牌状态：1 启用 */
    public static final Integer BRAND_STATUS_OPEN = 1;

    /** 删除标志：0 未删除 */
    public static final Integer IS_DELETE = 0;

    /**
     * 协议配置状态（编制人）：0 待配置（编制人失效），1 已配置
     */
    public static final Byte AGR_ASSIGN_STATUS_WAIT = 0;

    /**
     * 协议状态：0 草稿，1 使用中，2 打回待修改，3 暂停，5 审批中
     */
    public static final Integer AGR_STATUS_DRAFT = 0;

    public static final Integer AGR_STATUS_USING = 1;

    public static final Integer AGR_STATUS_BACK = 2;

    public static final Integer AGR_STATUS_PAUSE = 3;
}
