package com.elreno.commodity.busi.bo.salearea;

public class QryArgSkuBySkuIdReqBO {
}
