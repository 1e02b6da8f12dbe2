/*
 * One entry of a detail change request. It holds agreement and supplier links, material and
 * descriptive text, a quantity, a markup rate, four BigDecimal price values and a list of formula
 * changes.
 */
package com.elreno.commodity.busi.bo.agreement;

import com.elreno.commodity.busi.vo.agreement.AgrAdjustPriceFormulaChangeVO;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 补充协议明细；除价格外的字段按名称复制到明细变更
 */
@Data
public class AddAgrDetailChangeBO {

    private Long userId;

    private Long changeId;

    private Long agreementId;

    private Long supplierId;

    /** 变更类型：1 新增明细，0 删除明细 */
    private Integer changeType;

    private Long agreementSkuId;

    private String materialId;

    private String materialName;

    private String brandName;

    private String measureName;

    private String spec;

    private String model;

    private String figure;

    private String texture;

    private String manufacturer;

    private Long buyNumber;

    /**
     * markupRate is an Integer; its scale is not fixed by this type.
     */
    private Integer markupRate;

    private BigDecimal buyPrice;

    private BigDecimal buyPriceSum;

    private BigDecimal salePrice;

    private BigDecimal salePriceSum;

    /**
     * Adjust-price formula changes attached to this one detail entry; it may be null or empty.
     */
    private List<AgrAdjustPriceFormulaChangeVO> agrAdjustPriceFormulaChanges;
}
