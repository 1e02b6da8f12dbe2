/*
 * Picture fields as on SkuPic, keyed by changeId and without commodityId; isDelete is a Byte here
 * and an Integer on SkuPic.
 */
package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

@Data
public class SkuPicChange {

    private Long changeId;

    private Long skuId;

    private Long supplierId;

    private String skuPicUrl;

    private Integer picOrder;

    private Integer isPrimary;

    private Long createLoginId;

    private Date createTime;

    private Byte isDelete;
}
