/*
 * Updates an existing supplier agreement and the records attached to it: the agreement row, its
 * attachments, its applicable scopes, its price-markup items and any adjust-price formula.
 * updateAgrInfo validates the request and confirms the agreement exists by agreement and supplier
 * ID. It then calls the private steps in a fixed order, and each step wraps its own failures in a
 * BusinessException. Attachments and scopes are replaced by deleting the IDs the request names and
 * inserting every complete item it carries. Markup items are either soft-deleted or hard-deleted
 * and rebuilt, depending on isAddPrice.
 */
package com.elreno.commodity.busi.impl;

import com.elreno.commodity.busi.ModityAgrInfoService;
import com.elreno.commodity.busi.bo.agreement.ModityAgrInfoReqBO;
import com.elreno.commodity.busi.bo.agreement.ModityAgrInfoRspBO;
import com.elreno.commodity.busi.vo.agreement.AgrAddPricePropReqVO;
import com.elreno.commodity.busi.vo.agreement.AgrAddPricePropValueReqVO;
import com.elreno.commodity.busi.vo.agreement.ModityAgrAttachReqVO;
import com.elreno.commodity.busi.vo.agreement.ModityAgrOtherAttachReqVO;
import com.elreno.commodity.busi.vo.agreement.ModityAgrScopesReqVO;
import com.elreno.commodity.constant.Constant;
import com.elreno.commodity.dao.AgrAdjustPriceFormulaMapper;
import com.elreno.commodity.dao.AgreementAddPricePropMapper;
import com.elreno.commodity.dao.AgreementAddPriceValueMapper;
import com.elreno.commodity.dao.AgreementScopeMapper;
import com.elreno.commodity.dao.SupplierAgreementAttachMapper;
import com.elreno.commodity.dao.SupplierAgreementMapper;
import com.elreno.commodity.po.AgreementAddPriceProp;
import com.elreno.commodity.po.AgreementAddPriceValue;
import com.elreno.commodity.po.AgreementScope;
import com.elreno.commodity.po.SupplierAgreement;
import com.elreno.commodity.po.SupplierAgreementAttach;
import com.quanovio.plugin.base.exception.BusinessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * 商品中心 修改协议业务服务实现
 */
public class ModityAgrInfoServiceImpl implements ModityAgrInfoService {

    private static final Logger logger = LoggerFactory.getLogger(
                                                 ModityAgrInfoServiceImpl.class);

    /**
     * Read once when the instance is built, so changing the logger level at runtime does not
     * switch the request dump on or off for this object; it only guards building the debug string.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    /**
     * Mapper for the agreement row; it is used both to look the agreement up before any write and
     * to apply the rebuilt entity.
     */
    private SupplierAgreementMapper supplierAgreementMapper;

    /**
     * Mapper for attachment rows; the agreement attachment list and the other-attachment list both
     * write into it.
     */
    private SupplierAgreementAttachMapper supplierAgreementAttachMapper;

    /**
     * Mapper for applicable-scope rows, which are deleted by scope ID and inserted in batches.
     */
    private AgreementScopeMapper agreementScopeMapper;

    /**
     * Mapper for markup definitions; in the rebuild path it also supplies the sequence value that
     * becomes a new definition's ID.
     */
    private AgreementAddPricePropMapper agreementAddPricePropMapper;

    /**
     * Mapper for markup values, which are found and removed per definition ID together with the
     * supplier ID.
     */
    private AgreementAddPriceValueMapper agreementAddPriceValueMapper;

    /**
     * Used only by deleteAdjustPriceFormula, which clears the stored formula keyed by agreement
     * and supplier ID.
     */
    private AgrAdjustPriceFormulaMapper agrAdjustPriceFormulaMapper;

    /**
     * Dependencies arrive through these setters rather than a constructor, so each of the six
     * mappers must be set before updateAgrInfo runs; none is checked for null here.
     */
    public void setAgrAdjustPriceFormulaMapper(AgrAdjustPriceFormulaMapper agrAdjustPriceFormulaMapper) {
        this.agrAdjustPriceFormulaMapper = agrAdjustPriceFormulaMapper;
    }

    public void setAgreementAddPriceValueMapper(AgreementAddPriceValueMapper agreementAddPriceValueMapper) {
        this.agreementAddPriceValueMapper = agreementAddPriceValueMapper;
    }

    public void setAgreementAddPricePropMapper(AgreementAddPricePropMapper agreementAddPricePropMapper) {
        this.agreementAddPricePropMapper = agreementAddPricePropMapper;
    }

    public void setSupplierAgreementMapper(SupplierAgreementMapper supplierAgreementMapper) {
        this.supplierAgreementMapper = supplierAgreementMapper;
    }

    public void setSupplierAgreementAttachMapper(SupplierAgreementAttachMapper supplierAgreementAttachMapper) {
        this.supplierAgreementAttachMapper = supplierAgreementAttachMapper;
    }

    public void setAgreementScopeMapper(AgreementScopeMapper agreementScopeMapper) {
        this.agreementScopeMapper = agreementScopeMapper;
    }

    /**
     * Returns a failure response, rather than throwing, only when the agreement lookup finds
     * nothing; invalid input and every later failure throw a BusinessException. Writes happen in
     * the order agreement row, attachments, scopes, markup items, formula cleanup. The formula
     * decision compares against the stored formula ID read before the agreement row is
     * overwritten.
     */
    @Override
    public ModityAgrInfoRspBO updateAgrInfo(ModityAgrInfoReqBO modityAgrInfoReqBO) {

        if (isDebugEnabled) {
            // The request must be non-null: with debug on, this line dereferences it, and the
            // userId check below does so otherwise.
            logger.debug("修改协议业务服务入参：" + modityAgrInfoReqBO.toString());
        }

        // 必要参数校验
        if (null == modityAgrInfoReqBO.getUserId()) {
            // userId is required because it becomes the producer, the updater and the creator on
            // the rows written below.
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "用户ID[userId]不能为空");
        }
        // adjustPrice is required because later branches unbox it with byteValue; value 2 is the
        // only one that opens the formula checks below.
        if (null == modityAgrInfoReqBO.getAdjustPrice()) {
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "价格调整[adjustPrice]不能为空");
        }

        //价格调整
        if (modityAgrInfoReqBO.getAdjustPrice().byteValue() == 2) {
            //是否调整公式
            if (null == modityAgrInfoReqBO.getIsAdjustPriceFormula()) {
                throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "是否调价公式[isAdjustPriceFormula]不能为空");
            } else {
                // Formula details are required only when isAdjustPriceFormula is 1. For example,
                // adjustPrice 2 with isAdjustPriceFormula 1 needs isModifyBuyPrice, a formula ID,
                // and a non-empty name and value. adjustPrice 2 with isAdjustPriceFormula 0, or
                // adjustPrice 1, passes with none of them.
                if (modityAgrInfoReqBO.getIsAdjustPriceFormula().byteValue() == 1) {
                    if (null == modityAgrInfoReqBO.getIsModifyBuyPrice()) {
                        throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "是否手动修改采购单价[isAdjustPriceFormula]不能为空");
                    }
                    if (null == modityAgrInfoReqBO.getAgrAdjustPriceFormulaId()) {
                        throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "协议公式ID[agrAdjustPriceFormulaId]不能为空");
                    }
                    // Name and value are rejected when null or empty; a string of spaces passes
                    // this check.
                    if (null == modityAgrInfoReqBO.getAgrAdjustPriceFormulaName()
                            || "".equals(modityAgrInfoReqBO.getAgrAdjustPriceFormulaName())) {
                        throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "协议公式名称[agrAdjustPriceFormulaName]不能为空");
                    }
                    if (null == modityAgrInfoReqBO.getAgrAdjustPriceFormulaValue()
                            || "".equals(modityAgrInfoReqBO.getAgrAdjustPriceFormulaValue())) {
                        throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "协议公式名称[agrAdjustPriceFormulaValue]不能为空");
                    }
                }
            }
        }

        // 查询要修改的协议是否存在
        SupplierAgreement supplierAgreement = supplierAgreementMapper.selectByIds(
                modityAgrInfoReqBO.getAgreementId(), modityAgrInfoReqBO.getSupplierId());
        // The lookup uses agreementId and supplierId as given; neither is validated above, so the
        // pair only has to match an existing row for the update to go ahead.
        if (null == supplierAgreement) {
            ModityAgrInfoRspBO modityAgrInfoRspBO = new ModityAgrInfoRspBO();
            modityAgrInfoRspBO.setIsSuccess(false);
            modityAgrInfoRspBO.setResultMsg("协议在库中不存在");
            return modityAgrInfoRspBO;
        }

        // Markup handling depends on isAddPrice: 0 soft-deletes the listed definitions, 1
        // hard-deletes them and inserts the new ones, and null or any other value leaves markup
        // untouched. The stored formula is cleared when adjustPrice is not 2 or
        // isAdjustPriceFormula is 0. Otherwise it is cleared only if the earlier read found a
        // formula ID that differs from the requested one: stored 5 with requested 7 clears it,
        // while stored 7 with requested 7, or a stored null, keeps it.
        try {
            // 修改供应商协议信息表
            updateSupplierAgreement(modityAgrInfoReqBO);

            // 修改供应商协议附件信息表主逻辑
            updateSupplierAgreementAttach(modityAgrInfoReqBO);

            // 修改协议使用适用范围主逻辑
            updateAgreementScope(modityAgrInfoReqBO);

            //修改协议中的加价项
            if (modityAgrInfoReqBO.getIsAddPrice() != null && modityAgrInfoReqBO.getIsAddPrice() == 0) {
                // 逻辑删除原加价项
                updateAddPriceProp(modityAgrInfoReqBO);
            } else if (modityAgrInfoReqBO.getIsAddPrice() != null && modityAgrInfoReqBO.getIsAddPrice() == 1) {
                // 物理删除原加价项和原加价项值，并新增加价项和加价项值
                delAndInertNewAddPriceProp(modityAgrInfoReqBO);
            }

            //清除之前已经建立了的公式
            if (2 != modityAgrInfoReqBO.getAdjustPrice().byteValue()
                    || 0 == modityAgrInfoReqBO.getIsAdjustPriceFormula()
                    .byteValue()) {
                // 删除原公式
                deleteAdjustPriceFormula(modityAgrInfoReqBO.getAgreementId(), modityAgrInfoReqBO.getSupplierId());
            } else if (null != supplierAgreement.getAdjustPriceFormulaId()
                    && supplierAgreement.getAdjustPriceFormulaId().longValue() != modityAgrInfoReqBO.getAgrAdjustPriceFormulaId()
                    .longValue()) {
                // 删除原公式
                deleteAdjustPriceFormula(modityAgrInfoReqBO.getAgreementId(), modityAgrInfoReqBO.getSupplierId());
            }

            // The success response echoes the request's agreement and supplier IDs, not values
            // read back from the database.
            ModityAgrInfoRspBO modityAgrInfoRspBO = new ModityAgrInfoRspBO();
            modityAgrInfoRspBO.setAgreementId(modityAgrInfoReqBO.getAgreementId());
            modityAgrInfoRspBO.setSupplierId(modityAgrInfoReqBO.getSupplierId());
            modityAgrInfoRspBO.setIsSuccess(true);
            modityAgrInfoRspBO.setResultMsg("修改成功");
            return modityAgrInfoRspBO;
        } catch (Exception e) {
            // Logs by string concatenation, so only the exception's toString is recorded, not its
            // stack trace.
            logger.error("修改协议业务服务失败" + e);
            String resultCode = "";
            // A BusinessException keeps its message and its code, falling back to
            // RSP_CODE_BUSI_SERVICE_ERROR when the code is empty. For example, a failure in
            // updateSupplierAgreement arrives here as RSP_CODE_DAO_ERROR with its own message and
            // leaves with the same pair.
            if (e instanceof BusinessException) {
                if (StringUtils.isEmpty(((BusinessException) e).getMsgCode())) {
                    resultCode = "RSP_CODE_BUSI_SERVICE_ERROR";
                } else {
                    resultCode = ((BusinessException) e).getMsgCode();
                }
                throw new BusinessException(resultCode, e.getMessage());
            } else {
                // Any other exception, including the plain Exception from
                // deleteAdjustPriceFormula, loses its detail and is reported with this fixed code
                // and message.
                throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "修改协议业务服务失败");
            }
        }
    }

    /**
     * 修改供应商协议信息表主逻辑
     * 
     * @param modityAgrInfoReqBO
     */
    private void updateSupplierAgreement(ModityAgrInfoReqBO modityAgrInfoReqBO) {

        // A fresh entity is filled from the request rather than from the row read in
        // updateAgrInfo, so each field set below carries the request's value, null included.
        try {
            // 修改供应商协议信息
            SupplierAgreement supplierAgreement = new SupplierAgreement();
            supplierAgreement.setAgreementId(modityAgrInfoReqBO.getAgreementId());
            supplierAgreement.setEntAgreementCode(modityAgrInfoReqBO.getEntAgreementCode());
            supplierAgreement.setAgreementName(modityAgrInfoReqBO.getAgreementName());
            supplierAgreement.setSupplierId(modityAgrInfoReqBO.getSupplierId());
            supplierAgreement.setVendorId(modityAgrInfoReqBO.getVendorId());
            supplierAgreement.setVendorName(modityAgrInfoReqBO.getVendorName());
            supplierAgreement.setVendorContact(modityAgrInfoReqBO.getVendorContact());
            supplierAgreement.setVendorPhone(modityAgrInfoReqBO.getVendorPhone());
            supplierAgreement.setAgreementType(modityAgrInfoReqBO.getAgreementType());
            // Every modified agreement is put back to the draft status constant, whatever status
            // it had before.
            supplierAgreement.setAgreementStatus(Constant.AGR_STATUS_DRAFT.byteValue());
            supplierAgreement.setEffDate(modityAgrInfoReqBO.getEffDate());
            supplierAgreement.setExpDate(modityAgrInfoReqBO.getExpDate());
            supplierAgreement.setTaxRate(modityAgrInfoReqBO.getTaxRate());
            supplierAgreement.setPrePayEnt(modityAgrInfoReqBO.getPrePayEnt());
            supplierAgreement.setMatPayEnt(modityAgrInfoReqBO.getMatPayEnt());
            supplierAgreement.setProPayEnt(modityAgrInfoReqBO.getProPayEnt());
            supplierAgreement.setVerPayEnt(modityAgrInfoReqBO.getVerPayEnt());
            supplierAgreement.setPilPayEnt(modityAgrInfoReqBO.getPilPayEnt());
            supplierAgreement.setQuaPayEnt(modityAgrInfoReqBO.getQuaPayEnt());
            supplierAgreement.setMatPaySup(modityAgrInfoReqBO.getMatPaySup());
            supplierAgreement.setProPaySup(modityAgrInfoReqBO.getProPaySup());
            supplierAgreement.setVerPaySup(modityAgrInfoReqBO.getVerPaySup());
            supplierAgreement.setPilPaySup(modityAgrInfoReqBO.getPilPaySup());
            supplierAgreement.setQuaPaySup(modityAgrInfoReqBO.getQuaPaySup());
            supplierAgreement.setPrePaySup(modityAgrInfoReqBO.getPrePaySup());
            supplierAgreement.setSupplyCycle(modityAgrInfoReqBO.getSupplyCycle());
            supplierAgreement.setWarantty(modityAgrInfoReqBO.getWarantty());
            supplierAgreement.setIsDispatch(modityAgrInfoReqBO.getIsDispatch());
            // The editing user is written as both producer and last updater.
            supplierAgreement.setProducerId(modityAgrInfoReqBO.getUserId());
            supplierAgreement.setSignTime(modityAgrInfoReqBO.getSignTime());
            supplierAgreement.setScopeType(modityAgrInfoReqBO.getScopeType());
            supplierAgreement.setAdjustPrice(modityAgrInfoReqBO.getAdjustPrice());
            supplierAgreement.setAdjustPriceFormula(modityAgrInfoReqBO.getAdjustPriceFormula());
            // The material name summary is reset to an empty string on every modification.
            supplierAgreement.setMaterialNameSum("");
            supplierAgreement.setPayClause(modityAgrInfoReqBO.getPayClause());
            supplierAgreement.setServiceRate(modityAgrInfoReqBO.getServiceRate());
            supplierAgreement.setRemark(modityAgrInfoReqBO.getRemark());
            supplierAgreement.setMatterName(modityAgrInfoReqBO.getMatterName());
            supplierAgreement.setUpdateLoginId(modityAgrInfoReqBO.getUserId());
            // The update time is the server clock at the moment of the call.
            supplierAgreement.setUpdateTime(new Date());
            supplierAgreement.setAgrLocation(modityAgrInfoReqBO.getAgrLocation());

            // Formula columns follow the same rule as the validation: adjustPrice other than 2, or
            // isAdjustPriceFormula 0, stores flag 0 with the four formula fields null. Any value
            // that reaches the last branch is stored as flag 1 with the request's details; for
            // example, adjustPrice 2 with isAdjustPriceFormula 1 copies the formula ID, name and
            // value and isModifyBuyPrice.
            if (2 != modityAgrInfoReqBO.getAdjustPrice().byteValue()) {
                //不勾选调价公式的情况
                supplierAgreement.setIsAdjustPriceFormula((byte) 0);
                supplierAgreement.setIsModifyBuyPrice(null);
                supplierAgreement.setAdjustPriceFormulaId(null);
                supplierAgreement.setAdjustPriceFormulaName(null);
                supplierAgreement.setAdjustPriceFormulaValue(null);
            } else if (null != modityAgrInfoReqBO.getIsAdjustPriceFormula()
                    && 0 == modityAgrInfoReqBO.getIsAdjustPriceFormula().byteValue()) {
                //是否调整公式为否
                supplierAgreement.setIsAdjustPriceFormula((byte) 0);
                supplierAgreement.setIsModifyBuyPrice(null);
                supplierAgreement.setAdjustPriceFormulaId(null);
                supplierAgreement.setAdjustPriceFormulaName(null);
                supplierAgreement.setAdjustPriceFormulaValue(null);
            } else {
                //是否调整公式为是
                supplierAgreement.setIsAdjustPriceFormula((byte) 1);
                supplierAgreement.setIsModifyBuyPrice(modityAgrInfoReqBO.getIsModifyBuyPrice());
                supplierAgreement.setAdjustPriceFormulaId(modityAgrInfoReqBO.getAgrAdjustPriceFormulaId());
                supplierAgreement.setAdjustPriceFormulaName(modityAgrInfoReqBO.getAgrAdjustPriceFormulaName());
                supplierAgreement.setAdjustPriceFormulaValue(modityAgrInfoReqBO.getAgrAdjustPriceFormulaValue());
            }

            supplierAgreementMapper.updateByPrimaryKeySelective(supplierAgreement);
        } catch (Exception e) {
            // Any failure here, including a mapper exception, is reduced to RSP_CODE_DAO_ERROR
            // with this message, and updateAgrInfo passes that pair on unchanged.
            logger.error("修改协议业务服务修改框架协议失败" + e);
            throw new BusinessException("RSP_CODE_DAO_ERROR", "修改框架协议失败");
        }
    }

    /**
     * 修改供应商协议附件信息表主逻辑
     * 
     * @param modityAgrInfoReqBO
     */
    private void updateSupplierAgreementAttach(ModityAgrInfoReqBO modityAgrInfoReqBO) {

        // Deletes run before inserts: IDs carried by request items are removed first, then every
        // complete item is inserted as a new row. An edited attachment that still carries its old
        // ID is therefore replaced rather than duplicated, while an item with an ID but a missing
        // address, name or type is deleted and not re-inserted. Stored attachments the request
        // does not mention stay as they are.
        try {

            // 删除原来附件
            deleteOldSupplierAgreementAttach(modityAgrInfoReqBO);

            // 新增供应商协议附件
            List<SupplierAgreementAttach> supplierAgreementAttachs = new ArrayList<SupplierAgreementAttach>();

            if (null != modityAgrInfoReqBO.getAgrAttachs() && !modityAgrInfoReqBO.getAgrAttachs().isEmpty()) {
                for (ModityAgrAttachReqVO modityAgrAttachReqVO : modityAgrInfoReqBO.getAgrAttachs()) {
                    // An item is inserted only with a non-empty address, a non-empty name and a
                    // non-null type; an incomplete item is skipped without error.
                    if (!StringUtils.isEmpty(modityAgrAttachReqVO.getAttachmentAddr())
                            && !StringUtils.isEmpty(modityAgrAttachReqVO.getAttachmentName())
                            && null != modityAgrAttachReqVO.getAttachmentType()) {
                        SupplierAgreementAttach supplierAgreementAttach = new SupplierAgreementAttach();
                        supplierAgreementAttach.setAgreementId(modityAgrInfoReqBO.getAgreementId());
                        supplierAgreementAttach.setSupplierId(modityAgrInfoReqBO.getSupplierId());
                        supplierAgreementAttach.setAttachmentAddr(modityAgrAttachReqVO.getAttachmentAddr());
                        supplierAgreementAttach.setAttachmentName(modityAgrAttachReqVO.getAttachmentName());
                        supplierAgreementAttach.setAttachmentType(modityAgrAttachReqVO.getAttachmentType());
                        supplierAgreementAttach.setCreateLoginId(modityAgrInfoReqBO.getUserId());
                        supplierAgreementAttach.setCreateTime(new Date());
                        // New rows carry Constant.IS_DELETE as their delete flag, the same value
                        // used by each insert in this class.
                        supplierAgreementAttach.setIsDelete(Constant.IS_DELETE.byteValue());
                        supplierAgreementAttachs.add(supplierAgreementAttach);
                    }
                }
            }

            // Other attachments pass the same checks and go into the same batch and table as
            // agreement attachments; the rows differ only in their source list.
            if (null != modityAgrInfoReqBO.getAgrOtherAttachs() && !modityAgrInfoReqBO.getAgrOtherAttachs().isEmpty()) {

                for (ModityAgrOtherAttachReqVO modityAgrOtherAttachReqVO : modityAgrInfoReqBO.getAgrOtherAttachs()) {
                    if (!StringUtils.isEmpty(modityAgrOtherAttachReqVO.getAttachmentAddr())
                            && !StringUtils.isEmpty(modityAgrOtherAttachReqVO.getAttachmentName())
                            && null != modityAgrOtherAttachReqVO.getAttachmentType()) {
                        SupplierAgreementAttach supplierAgreementAttach = new SupplierAgreementAttach();
                        supplierAgreementAttach.setAgreementId(modityAgrInfoReqBO.getAgreementId());
                        supplierAgreementAttach.setSupplierId(modityAgrInfoReqBO.getSupplierId());
                        supplierAgreementAttach.setAttachmentAddr(modityAgrOtherAttachReqVO.getAttachmentAddr());
                        supplierAgreementAttach.setAttachmentName(modityAgrOtherAttachReqVO.getAttachmentName());
                        supplierAgreementAttach.setAttachmentType(modityAgrOtherAttachReqVO.getAttachmentType());
                        supplierAgreementAttach.setCreateLoginId(modityAgrInfoReqBO.getUserId());
                        supplierAgreementAttach.setCreateTime(new Date());
                        supplierAgreementAttach.setIsDelete(Constant.IS_DELETE.byteValue());
                        supplierAgreementAttachs.add(supplierAgreementAttach);
                    }
                }
            }

            // The batch insert is skipped when no item qualified, so a request without attachments
            // only performs the deletes.
            if (!supplierAgreementAttachs.isEmpty()) {
                supplierAgreementAttachMapper.insertAgrAttachBatch(supplierAgreementAttachs);
            }
        } catch (Exception e) {
            // A BusinessException from deleteOldSupplierAgreementAttach is caught here too, so its
            // message is replaced by this one while the code stays RSP_CODE_DAO_ERROR.
            logger.error("修改协议业务服务修改框架协议附件失败" + e);
            throw new BusinessException("RSP_CODE_DAO_ERROR", "修改框架协议附件失败");
        }
    }

    /**
     * 删除原来附件
     * 
     * @param modityAgrInfoReqBO
     */
    private void deleteOldSupplierAgreementAttach(ModityAgrInfoReqBO modityAgrInfoReqBO) {

        try {
            // IDs from both lists are merged into one batch delete, and duplicates are passed
            // through as they are.
            List<Long> attachmentIds = new ArrayList<Long>();

            if (null != modityAgrInfoReqBO.getAgrAttachs() && !modityAgrInfoReqBO.getAgrAttachs().isEmpty()) {
                for (ModityAgrAttachReqVO modityAgrAttachReqVO : modityAgrInfoReqBO.getAgrAttachs()) {
                    if (null != modityAgrAttachReqVO.getAttachmentId()) {
                        attachmentIds.add(modityAgrAttachReqVO.getAttachmentId());
                    }
                }
            }

            if (null != modityAgrInfoReqBO.getAgrOtherAttachs() && !modityAgrInfoReqBO.getAgrOtherAttachs().isEmpty()) {
                for (ModityAgrOtherAttachReqVO modityAgrOtherAttachReqVO : modityAgrInfoReqBO.getAgrOtherAttachs()) {
                    if (null != modityAgrOtherAttachReqVO.getAttachmentId()) {
                        attachmentIds.add(modityAgrOtherAttachReqVO.getAttachmentId());
                    }
                }
            }

            // The delete is limited by supplier ID as well as attachment ID. It is skipped when no
            // item carries an ID, for example when every attachment in the request is new.
            if (!attachmentIds.isEmpty()) {
                supplierAgreementAttachMapper.deleteAgrAttachBatch(attachmentIds, modityAgrInfoReqBO.getSupplierId());
            }
        } catch (Exception e) {
            logger.error("修改协议业务服务删除原附件失败" + e);
            throw new BusinessException("RSP_CODE_DAO_ERROR", "删除原附件失败");
        }
    }

    /**
     * 修改协议使用适用范围主逻辑
     * 
     * @param modityAgrInfoReqBO
     */
    private void updateAgreementScope(ModityAgrInfoReqBO modityAgrInfoReqBO) {

        // Scopes follow the same delete-then-insert order as attachments: scope IDs named in
        // modityScopes are removed, then the new set is inserted.
        try {
            // 删除原有适用范围
            deleteOldAgreementScope(modityAgrInfoReqBO);

            // 新增协议应用范围
            List<AgreementScope> agreementScopes = new ArrayList<AgreementScope>();

            // Comparing string forms works for any numeric type, and a null scopeType becomes
            // "null" and takes the list branch. With scopeType 0, exactly one row with code 0 and
            // name 全国 is inserted. The listed scopes are then not inserted, although their IDs
            // were still deleted above.
            if ("0".equals(String.valueOf(modityAgrInfoReqBO.getScopeType()))) {
                AgreementScope agreementScope = new AgreementScope();
                agreementScope.setAgreementId(modityAgrInfoReqBO.getAgreementId());
                agreementScope.setCreateLoginId(modityAgrInfoReqBO.getUserId());
                agreementScope.setCreateTime(new Date());
                agreementScope.setIsDelete(Constant.IS_DELETE.byteValue());
                agreementScope.setScopeCode(0L);
                agreementScope.setScopeName("全国");
                agreementScope.setScopeType(modityAgrInfoReqBO.getScopeType());
                agreementScope.setSupplierId(modityAgrInfoReqBO.getSupplierId());
                agreementScopes.add(agreementScope);
            } else if (null != modityAgrInfoReqBO.getModityScopes() && !modityAgrInfoReqBO.getModityScopes().isEmpty()) {
                for (ModityAgrScopesReqVO modityAgrScopesReqVO : modityAgrInfoReqBO.getModityScopes()) {
                    // A listed scope is inserted only with a non-empty name and a non-null code;
                    // others are skipped silently.
                    if (!StringUtils.isEmpty(modityAgrScopesReqVO.getScopeName())
                            && null != modityAgrScopesReqVO.getScopeCode()) {
                        AgreementScope agreementScope = new AgreementScope();
                        agreementScope.setAgreementId(modityAgrInfoReqBO.getAgreementId());
                        agreementScope.setCreateLoginId(modityAgrInfoReqBO.getUserId());
                        agreementScope.setCreateTime(new Date());
                        agreementScope.setIsDelete(Constant.IS_DELETE.byteValue());
                        agreementScope.setScopeCode(modityAgrScopesReqVO.getScopeCode());
                        agreementScope.setScopeName(modityAgrScopesReqVO.getScopeName());
                        agreementScope.setScopeType(modityAgrInfoReqBO.getScopeType());
                        agreementScope.setSupplierId(modityAgrInfoReqBO.getSupplierId());
                        agreementScopes.add(agreementScope);
                    }
                }
            }

            // Nothing is inserted when scopeType is not 0 and no listed scope qualified, leaving
            // only the scopes that survived the delete.
            if (!agreementScopes.isEmpty()) {
                agreementScopeMapper.insertAgrScopeBatch(agreementScopes);
            }
        } catch (Exception e) {
            logger.error("修改协议业务服务修改框架应用范围失败" + e);
            throw new BusinessException("RSP_CODE_DAO_ERROR", "修改框架协议应用范围失败");
        }
    }

    /**
     * 删除原有适用范围
     * 
     * @param modityAgrInfoReqBO
     */
    private void deleteOldAgreementScope(ModityAgrInfoReqBO modityAgrInfoReqBO) {

        try {
            List<Long> scopeIds = new ArrayList<Long>();

            // Only items carrying a scopeId contribute, whatever scopeType is; new scopes without
            // an ID delete nothing.
            if (null != modityAgrInfoReqBO.getModityScopes() && !modityAgrInfoReqBO.getModityScopes().isEmpty()) {
                for (ModityAgrScopesReqVO modityAgrScopesReqVO : modityAgrInfoReqBO.getModityScopes()) {
                    if (null != modityAgrScopesReqVO.getScopeId()) {
                        scopeIds.add(modityAgrScopesReqVO.getScopeId());
                    }
                }
            }

            if (!scopeIds.isEmpty()) {
                // The delete is also limited to the request's supplier ID.
                agreementScopeMapper.deleteAgrScopeBatch(scopeIds, modityAgrInfoReqBO.getSupplierId());
            }
        } catch (Exception e) {
            // As with attachments, updateAgreementScope catches this exception and replaces its
            // message while keeping RSP_CODE_DAO_ERROR.
            logger.error("修改协议业务服务删除原有应用范围失败" + e);
            throw new BusinessException("RSP_CODE_DAO_ERROR", "删除原有应用范围失败");
        }
    }

    /**
     * 修改协议中的加价项
     * 
     * @param modityAgrInfoReqBO
     */
    private void updateAddPriceProp(ModityAgrInfoReqBO modityAgrInfoReqBO) {

        // Soft-delete path for isAddPrice 0: nothing new is inserted, and the listed definitions
        // and their values are flagged rather than removed.
        try {
            // Only definitions whose IDs the request lists are touched; a null or empty list makes
            // this a no-op.
            List<Long> addPriceDefIds = modityAgrInfoReqBO.getAddPriceDefIds(); // 获取所有加价项id
            if (addPriceDefIds != null && addPriceDefIds.size() > 0) {
                // Each ID costs up to three mapper calls (flag the definition, query its values,
                // flag those values), so two IDs that both have values cost six.
                for (Long addPriceDefId : addPriceDefIds) {
                    // 逻辑删除加价项
                    agreementAddPricePropMapper.updateIsDeleteByPrimaryKey(addPriceDefId,
                            modityAgrInfoReqBO.getSupplierId());
                    // 获取加价项id所属的所有加价项值
                    List<Long> addPriceValueIds = agreementAddPriceValueMapper.selectByAddPriceDefId(addPriceDefId,
                            modityAgrInfoReqBO.getSupplierId());
                    // A definition's values are flagged in one batch, and the call is skipped when
                    // the definition has none.
                    if (addPriceValueIds != null && addPriceValueIds.size() > 0) {
                        // 逻辑删除加价项值
                        agreementAddPriceValueMapper.updateByAddPriceValueIdBatch(addPriceValueIds,
                                modityAgrInfoReqBO.getSupplierId());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, in the update or in the lookup, becomes RSP_CODE_DAO_ERROR with this
            // message.
            logger.error("逻辑删除协议加价项和协议加价项值失败" + e);
            throw new BusinessException("RSP_CODE_DAO_ERROR", "逻辑删除协议加价项和协议加价项值失败");
        }
    }

    /**
     * 删除原有加价项和加价项值，插入新的加价项和加价项值
     * 
     * @param modityAgrInfoReqBO
     */
    private void delAndInertNewAddPriceProp(ModityAgrInfoReqBO modityAgrInfoReqBO) {

        // Hard-delete and rebuild path for isAddPrice 1: listed definitions and their values are
        // removed first. Then each definition in agrAddPriceProps is inserted with a newly
        // generated ID, so definitions keep no IDs across edits.
        try {
            // 获取所有加价项id
            List<Long> addPriceDefIds = modityAgrInfoReqBO.getAddPriceDefIds();
            if (addPriceDefIds != null && addPriceDefIds.size() > 0) {
                // Each definition's values are removed before the definition itself, found through
                // a lookup by definition and supplier ID.
                for (Long addPriceDefId : addPriceDefIds) {
                    // 获取加价项id所属的所有加价项值
                    List<Long> addPriceValueIds = agreementAddPriceValueMapper.selectByAddPriceDefId(addPriceDefId,
                            modityAgrInfoReqBO.getSupplierId());
                    // 判断是否存在加价项值
                    if (addPriceValueIds != null && addPriceValueIds.size() > 0) {
                        // 批量物理删除加价项值
                        agreementAddPriceValueMapper.deleteByPrimaryKeyBatch(addPriceValueIds,
                                modityAgrInfoReqBO.getSupplierId());
                    }
                    // 物理删除加价项
                    agreementAddPricePropMapper.deleteByPrimaryKeyAndSupplierId(addPriceDefId,
                            modityAgrInfoReqBO.getSupplierId());
                }
            }

            // 新增协议加价项和协议加价项值
            if (modityAgrInfoReqBO.getAgrAddPriceProps() != null
                    && modityAgrInfoReqBO.getAgrAddPriceProps().size() > 0) {
                // Each requested definition is inserted on its own, followed by one batch for its
                // values.
                for (AgrAddPricePropReqVO agrAddPricePropReqVO : modityAgrInfoReqBO.getAgrAddPriceProps()) {
                    // 协议加价项值列表
                    List<AgreementAddPriceValue> agrAddPricePropValues = new ArrayList<AgreementAddPriceValue>();

                    // 协议加价项
                    AgreementAddPriceProp agreementAddPriceProp = new AgreementAddPriceProp();
                    // The ID is taken from the sequence before the insert because the value rows
                    // built below need it as their addPriceDefId.
                    Long agrAddPricePropSeq = agreementAddPricePropMapper.generateAgrAddPricePropSeq();
                    agreementAddPriceProp.setAddPriceDefId(agrAddPricePropSeq);
                    agreementAddPriceProp.setAddPriceDefCode(agrAddPricePropReqVO.getAddPriceDefCode()); // 加价项编码
                    agreementAddPriceProp.setAgreementId(modityAgrInfoReqBO.getAgreementId());
                    agreementAddPriceProp.setSupplierId(modityAgrInfoReqBO.getSupplierId());
                    agreementAddPriceProp.setAddPriceDefName(agrAddPricePropReqVO.getAddPriceDefName());
                    agreementAddPriceProp.setAddPriceDefShowName(agrAddPricePropReqVO.getAddPriceDefShowName());
                    agreementAddPriceProp.setCreateLoginId(modityAgrInfoReqBO.getUserId());
                    agreementAddPriceProp.setCreateTime(new Date());
                    // Definitions carry agreementId and supplierId; the value rows below carry
                    // only the definition ID and supplierId.
                    agreementAddPriceProp.setIsDelete(Constant.IS_DELETE.byteValue());
                    // 插入协议加价项
                    agreementAddPricePropMapper.insertSelective(agreementAddPriceProp);

                    // 判断是否存在加价项值
                    if (agrAddPricePropReqVO.getAgrAddPricePropValues() != null
                            && agrAddPricePropReqVO.getAgrAddPricePropValues().size() > 0) {
                        for (AgrAddPricePropValueReqVO agrAddPricePropValueReqVO : agrAddPricePropReqVO
                                .getAgrAddPricePropValues()) {
                            // 协议加价项值
                            AgreementAddPriceValue agreementAddPriceValue = new AgreementAddPriceValue();
                            // Links each value of this definition to the sequence ID generated
                            // above; for example, three values under sequence 42 all get
                            // addPriceDefId 42.
                            agreementAddPriceValue.setAddPriceDefId(agrAddPricePropSeq); // 加价项id
                            agreementAddPriceValue.setAddPriceFluctuateType(agrAddPricePropValueReqVO
                                    .getAddPriceFluctuateType());
                            agreementAddPriceValue.setAddPriceFluctuateValue(agrAddPricePropValueReqVO
                                    .getAddPriceFluctuateValue());
                            agreementAddPriceValue.setSupplierId(modityAgrInfoReqBO.getSupplierId());
                            agreementAddPriceValue.setAddPriceValueName(agrAddPricePropValueReqVO
                                    .getAddPriceValueName());
                            agreementAddPriceValue.setAddPriceValue(agrAddPricePropValueReqVO.getAddPriceValue());
                            agreementAddPriceValue.setCreateLoginId(modityAgrInfoReqBO.getUserId());
                            agreementAddPriceValue.setCreateTime(new Date());
                            agreementAddPriceValue.setIsDelete(Constant.IS_DELETE.byteValue());
                            agrAddPricePropValues.add(agreementAddPriceValue);
                        }
                        // 批量插入协议加价项值
                        if (!agrAddPricePropValues.isEmpty()) {
                            // One batch insert runs per definition; a definition with a null or
                            // empty value list gets no value rows.
                            agreementAddPriceValueMapper.insertBatch(agrAddPricePropValues);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in either the delete or the insert phase is reported with code
            // RSP_CODE_DAO_ERROR and this message.
            logger.error("修改协议业务服务删除原有应用范围失败" + e);
            throw new BusinessException("RSP_CODE_DAO_ERROR", "删除原有应用范围失败");
        }
    }

    /**
     * 删除原有公式
     * 
     * @param agreemengId
     * @param supplierId
     * @throws Exception
     */
    private void deleteAdjustPriceFormula(Long agreemengId, Long supplierId) throws Exception {

        // The stored formula is addressed by agreement and supplier ID through the mapper's
        // update-by-agreement call, not by formula ID.
        try {
            //删除原公式
            agrAdjustPriceFormulaMapper.updateByAgrId(agreemengId, supplierId);
        } catch (Exception e) {
            logger.error(" 协议调价公式更新-删除失败" + e);
            // Rethrown as a plain Exception rather than a BusinessException, so updateAgrInfo maps
            // it to RSP_CODE_BUSI_SERVICE_ERROR with its generic message, and this text shows up
            // only in the error log.
            throw new Exception("协议调价公式更新失败" + e);
        }
    }
}
