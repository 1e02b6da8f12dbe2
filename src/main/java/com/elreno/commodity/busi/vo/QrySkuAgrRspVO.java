package com.elreno.commodity.busi.vo;

public class QrySkuAgrRspVO {
}
