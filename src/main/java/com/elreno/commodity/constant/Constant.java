package com.elreno.commodity.constant;

/***************************************************
 * 商品中心常量
 *
 ***************************************************/
public class Constant {

    /** 删除标志：0 未删除 */
    public static final Integer IS_DELETE = 0;
}
