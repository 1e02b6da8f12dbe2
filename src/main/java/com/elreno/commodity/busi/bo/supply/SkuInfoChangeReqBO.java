/*
 * New SKU information to submit for one SKU: operator, name, detail text, market price, package
 * parameters and picture changes.
 */
package com.elreno.commodity.busi.bo.supply;

import com.elreno.commodity.busi.vo.supply.SkuPicChangeVO;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class SkuInfoChangeReqBO {

    private Long skuId;

    private Long supplierId;

    private Long userId;

    private String userName;

    private String skuName;

    private String skuDetail;

    private BigDecimal marketPrice;

    /**
     * Package dimensions, weight and list are Strings, so no numeric format is enforced here.
     */
    private String packParamLong;

    private String packParamWide;

    private String packParamHigh;

    private String packParamWeight;

    private String packParamList;

    /**
     * Picture changes for this SKU, as SkuPicChangeVO entries.
     */
    private List<SkuPicChangeVO> skuPics;
}
