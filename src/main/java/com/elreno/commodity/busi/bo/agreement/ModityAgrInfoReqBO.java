/*
 * Full editable agreement: identity, vendor, type and validity dates, tax and service rates,
 * payment split percentages, supply terms, formula and add-price settings, and lists for
 * attachments, other attachments and scopes.
 */
package com.elreno.commodity.busi.bo.agreement;

import com.elreno.commodity.busi.vo.agreement.AgrAddPricePropReqVO;
import com.elreno.commodity.busi.vo.agreement.ModityAgrAttachReqVO;
import com.elreno.commodity.busi.vo.agreement.ModityAgrOtherAttachReqVO;
import com.elreno.commodity.busi.vo.agreement.ModityAgrScopesReqVO;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 修改协议业务服务入参
 */
@Data
public class ModityAgrInfoReqBO {

    private Long userId;

    private Long agreementId;

    private Long supplierId;

    private String entAgreementCode;

    private String agreementName;

    private Long vendorId;

    private String vendorName;

    private String vendorContact;

    private String vendorPhone;

    private Byte agreementType;

    private Date effDate;

    private Date expDate;

    private Integer taxRate;

    /**
     * Six Integer pairs, one Ent and one Sup field for each of pre, mat, pro, ver, pil and qua.
     * prePaySup is declared last, out of the pairing order.
     */
    private Integer prePayEnt;

    private Integer matPayEnt;

    private Integer proPayEnt;

    private Integer verPayEnt;

    private Integer pilPayEnt;

    private Integer quaPayEnt;

    private Integer matPaySup;

    private Integer proPaySup;

    private Integer verPaySup;

    private Integer pilPaySup;

    private Integer quaPaySup;

    private Integer prePaySup;

    /**
     * supplyCycle and warantty are plain Integers; units are not fixed by this type.
     */
    private Integer supplyCycle;

    private Integer warantty;

    private Byte isDispatch;

    private Date signTime;

    /**
     * scopeType is a Byte code, read together with modityScopes below.
     */
    private Byte scopeType;

    private Integer adjustPrice;

    private String adjustPriceFormula;

    private String payClause;

    private Integer serviceRate;

    private String remark;

    private String matterName;

    private Byte agrLocation;

    /**
     * Formula settings: an isAdjustPriceFormula Byte flag plus the formula's ID, name and value as
     * separate fields.
     */
    private Byte isAdjustPriceFormula;

    private Byte isModifyBuyPrice;

    private Long agrAdjustPriceFormulaId;

    private String agrAdjustPriceFormulaName;

    private String agrAdjustPriceFormulaValue;

    /**
     * Add-price settings: an isAddPrice Byte flag, the chosen definition IDs and per-property
     * request entries.
     */
    private Byte isAddPrice;

    private List<Long> addPriceDefIds;

    private List<AgrAddPricePropReqVO> agrAddPriceProps;

    /**
     * Attachment, other-attachment and scope lists are separate collections, each with its own VO
     * type.
     */
    private List<ModityAgrAttachReqVO> agrAttachs;

    private List<ModityAgrOtherAttachReqVO> agrOtherAttachs;

    private List<ModityAgrScopesReqVO> modityScopes;
}
