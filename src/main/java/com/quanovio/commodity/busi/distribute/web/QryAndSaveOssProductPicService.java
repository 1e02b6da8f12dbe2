/*
 * Service contract with two operations on the same request type: one returns its own response
 * type, and the other returns only the shared base response.
 */
package com.quanovio.commodity.busi.distribute.web;

import com.quanovio.commodity.busi.distribute.web.bo.QryAndSaveOssProductPicReqBO;
import com.quanovio.commodity.busi.distribute.web.bo.QryAndSaveOssProductPicRspBO;
import com.quanovio.plugin.base.bo.RspBusiBaseBO;

/***************************************************
 * 获取OSS商品图片并保存业务服务
 *
 ***************************************************/
public interface QryAndSaveOssProductPicService {

    QryAndSaveOssProductPicRspBO saveQryOssProductPic(QryAndSaveOssProductPicReqBO qryAndSaveOssProductPicReqBO);

    RspBusiBaseBO uploadPicture(QryAndSaveOssProductPicReqBO qryAndSaveOssProductPicReqBO);
}
