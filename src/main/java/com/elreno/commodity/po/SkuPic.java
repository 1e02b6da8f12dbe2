/*
 * Lombok @Data bean for one SKU picture URL with picOrder and isPrimary; SkuPicChange keeps these
 * fields under a changeId instead of a skuPicId.
 */
package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

@Data
public class SkuPic {

    private Long skuPicId;

    private Long commodityId;

    private Long skuId;

    private String skuPicUrl;

    private Long supplierId;

    private Long createLoginId;

    private Date createTime;

    private Integer isDelete;

    private Integer picOrder;

    private Integer isPrimary;
}
