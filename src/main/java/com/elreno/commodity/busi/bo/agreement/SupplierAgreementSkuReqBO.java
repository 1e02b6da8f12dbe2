/*
 * New agreement detail: links, material and catalogue as Strings, descriptive text, a quantity, a
 * markup rate, four BigDecimal prices, and an optional formula ID with formula info entries.
 */
package com.elreno.commodity.busi.bo.agreement;

import com.elreno.commodity.busi.vo.agreement.AgrAdjustPriceFormulaInfoVO;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 新增协议明细入参；除价格外的字段按名称复制到协议明细
 */
@Data
public class SupplierAgreementSkuReqBO {

    private Long userId;

    private Long agreementId;

    private Long supplierId;

    /** 是否关联物料：1 关联（物料编码必须存在） */
    private Byte isMaterialId;

    private String materialId;

    private String materialName;

    /**
     * catalogId is a String here, unlike the Long catalogId in the approval query requests.
     */
    private String catalogId;

    private String catalogName;

    private String brandName;

    private String measureName;

    private String spec;

    private String model;

    private String figure;

    private String texture;

    private String manufacturer;

    private Long buyNumber;

    /** 加价比率，须小于1000 */
    private Integer markupRate;

    private BigDecimal buyPrice;

    private BigDecimal buyPriceSum;

    private BigDecimal salePrice;

    private BigDecimal salePriceSum;

    /**
     * formulaId and agrAdjustPriceFormulaInfos describe the adjust-price formula applied to this
     * detail; both may be absent.
     */
    private Long formulaId;

    private List<AgrAdjustPriceFormulaInfoVO> agrAdjustPriceFormulaInfos;
}
