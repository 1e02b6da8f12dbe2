/*
 * Lombok @Data bean whose fields match Brand's exactly in name and type, so the two copy field for
 * field.
 */
package com.elreno.commodity.intfce.bo;

import java.util.Date;

import lombok.Data;

/**
 * 新增品牌消息
 */
@Data
public class BrandConsumerBO {

    private Long brandId;

    private String brandName;

    private Date effTime;

    private Date expTime;

    private Integer brandStatus;

    private Long createLoginId;

    private Date createTime;

    private Integer isDelete;
}
