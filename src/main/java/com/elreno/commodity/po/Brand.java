/*
 * Lombok @Data brand record; BrandConsumerBO has the same fields with the same names and types.
 */
package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

@Data
public class Brand {

    private Long brandId;

    private String brandName;

    private Date effTime;

    private Date expTime;

    private Integer brandStatus;

    private Long createLoginId;

    private Date createTime;

    private Integer isDelete;
}
