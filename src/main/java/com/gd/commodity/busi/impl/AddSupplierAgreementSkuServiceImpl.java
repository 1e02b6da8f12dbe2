/*
 * Adds one supplier agreement detail row. It first checks the markup rate. It checks the material
 * code when the request marks the row as material-linked, and it checks the material category when
 * one is given. The request is then copied onto a new entity. The entity gets a sequence id,
 * prices converted to Long, a commodity type taken from the material's catalog, a brand id and a
 * unit id, and is then inserted. When the request carries a formula id, price-formula rows for the
 * new detail are inserted afterwards.
 */
package com.gd.commodity.busi.impl;

import com.alibaba.fastjson.JSONObject;
import com.elreno.commodity.atom.GenerateBrandSeqService;
import com.elreno.commodity.atom.bo.GenerateBrandSeqRspBO;
import com.elreno.commodity.dao.BrandMapper;
import com.elreno.commodity.dao.CommodityTypeMapper;
import com.elreno.commodity.dao.EMdmMaterialMapper;
import com.elreno.commodity.dao.MdmCatalogMapper;
import com.elreno.commodity.intfce.bo.BrandConsumerBO;
import com.elreno.commodity.po.Brand;
import com.elreno.commodity.po.CommodityType;
import com.elreno.commodity.po.EMdmMaterial;
import com.elreno.commodity.po.MdmCatalogPO;
import com.elreno.commodity.busi.AddSupplierAgreementSkuService;
import com.elreno.commodity.busi.bo.agreement.SupplierAgreementSkuReqBO;
import com.elreno.commodity.busi.bo.agreement.SupplierAgreementSkuRspBO;
import com.elreno.commodity.busi.vo.agreement.AgrAdjustPriceFormulaInfoVO;
import com.elreno.commodity.constant.Constant;
import com.elreno.commodity.dao.AdjustPriceForMulaInfoMapper;
import com.elreno.commodity.dao.AdjustPriceFormulaMapper;
import com.elreno.commodity.dao.AgrAdjustPriceFormulaMapper;
import com.elreno.commodity.dao.CommodityMeasureMapper;
import com.elreno.commodity.dao.SupplierAgreementSkuMapper;
import com.elreno.commodity.po.AdjustPriceForMulaInfo;
import com.elreno.commodity.po.AdjustPriceFormula;
import com.elreno.commodity.po.AgrAdjustPriceFormula;
import com.elreno.commodity.po.CommodityMeasure;
import com.elreno.commodity.po.SupplierAgreementSku;
import com.quanovio.commodity.config.TopicConfig;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.common.util.DelFormatHelper;
import com.quanovio.plugin.common.util.MoneyUtils;
import com.quanovio.plugin.mq.proxy.ProxyMessage;
import com.quanovio.plugin.mq.proxy.ProxyMessageProducer;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.util.StringUtils;

/**
 * 新增协议明细服务实现
 */
public class AddSupplierAgreementSkuServiceImpl implements AddSupplierAgreementSkuService {

    private static final Logger logger = LoggerFactory.getLogger(AddSupplierAgreementSkuServiceImpl.class);

    /**
     * Snapshot taken when the instance is built. Debug logging follows the log level at that
     * moment, not later changes.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private SupplierAgreementSkuMapper supplierAgreementSkuMapper;
    private GenerateBrandSeqService generateBrandSeqService;
    private BrandMapper brandMapper;
    private CommodityMeasureMapper commodityMeasureMapper;
    private EMdmMaterialMapper eMdmMaterialMapper;
    private AdjustPriceFormulaMapper adjustPriceFormulaMapper;
    private AdjustPriceForMulaInfoMapper adjustPriceForMulaInfoMapper;
    private AgrAdjustPriceFormulaMapper agrAdjustPriceFormulaMapper;
    private CommodityTypeMapper commodityTypeMapper;
    private MdmCatalogMapper mdmCatalogMapper;
    /**
     * Injected by bean name, unlike the mappers, which come in through setters. It publishes brand
     * records created while adding a detail.
     */
    @Resource(name = "brandInstServiceProducer")
    private ProxyMessageProducer producerBrand;
    /**
     * Supplies the topic and tag used when a new brand is published.
     */
    @Resource
    TopicConfig topicConfig;

    public void setMdmCatalogMapper(MdmCatalogMapper mdmCatalogMapper) {
        this.mdmCatalogMapper = mdmCatalogMapper;
    }

    public void setCommodityTypeMapper(CommodityTypeMapper commodityTypeMapper) {
        this.commodityTypeMapper = commodityTypeMapper;
    }

    public void setSupplierAgreementSkuMapper(SupplierAgreementSkuMapper supplierAgreementSkuMapper) {
        this.supplierAgreementSkuMapper = supplierAgreementSkuMapper;
    }

    public void setGenerateBrandSeqService(GenerateBrandSeqService generateBrandSeqService) {
        this.generateBrandSeqService = generateBrandSeqService;
    }

    public void setBrandMapper(BrandMapper brandMapper) {
        this.brandMapper = brandMapper;
    }

    public void seteMdmMaterialMapper(EMdmMaterialMapper eMdmMaterialMapper) {
        this.eMdmMaterialMapper = eMdmMaterialMapper;
    }

    public void setCommodityMeasureMapper(CommodityMeasureMapper commodityMeasureMapper) {
        this.commodityMeasureMapper = commodityMeasureMapper;
    }

    public void setAdjustPriceFormulaMapper(AdjustPriceFormulaMapper adjustPriceFormulaMapper) {
        this.adjustPriceFormulaMapper = adjustPriceFormulaMapper;
    }

    public void setAgrAdjustPriceFormulaMapper(AgrAdjustPriceFormulaMapper agrAdjustPriceFormulaMapper) {
        this.agrAdjustPriceFormulaMapper = agrAdjustPriceFormulaMapper;
    }

    public void setAdjustPriceForMulaInfoMapper(AdjustPriceForMulaInfoMapper adjustPriceForMulaInfoMapper) {
        this.adjustPriceForMulaInfoMapper = adjustPriceForMulaInfoMapper;
    }

    /***
     * 新增协议明细
     * @param supplierAgreementSkuReqBO 入参
     * @return 出参
     */
    @Override
    public SupplierAgreementSkuRspBO addSupplierAgreementSku(SupplierAgreementSkuReqBO supplierAgreementSkuReqBO) {

        if (this.isDebugEnabled) {
            logger.debug("新增协议明细业务服务入参：" + supplierAgreementSkuReqBO.toString());
        }
        // The user id is checked before anything else because it is later stored as the creator on
        // the detail, on any new brand and on every formula row.
        if (null == supplierAgreementSkuReqBO.getUserId()) {
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "用户Id[userId]不能为空");
        }

        SupplierAgreementSkuRspBO supplierAgreementSkuRspBO = new SupplierAgreementSkuRspBO();
        //加价比率须小于1000
        if(supplierAgreementSkuReqBO.getMarkupRate().intValue()>999) {
            supplierAgreementSkuRspBO.setIsSuccess(false);
            supplierAgreementSkuRspBO.setRespDesc("加价比率不能超过1000");
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "加价比率不能超过1000");
        }
        //校验物料编码
        EMdmMaterial eMdmMaterial = eMdmMaterialMapper.selectByCode(supplierAgreementSkuReqBO.getMaterialId());
        //关联物料（1）时物料编码必须存在
        if(supplierAgreementSkuReqBO.getIsMaterialId().byteValue() == 1) {
            if(null != eMdmMaterial) {
                //物料长描述不能为空
                if(StringUtils.isEmpty(eMdmMaterial.getLongDesc())) {
                    supplierAgreementSkuRspBO.setIsSuccess(false);
                    supplierAgreementSkuRspBO.setRespDesc("此物料编码的长描述不存在");
                    throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "此物料编码不存在长描述");
                }

            }else {
                supplierAgreementSkuRspBO.setIsSuccess(false);
                supplierAgreementSkuRspBO.setRespDesc("此物料编码不存在");
                throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "此物料编码不存在");
            }
        }

        // The category is validated only when a catalog id is supplied. An empty id skips both the
        // existence check and the leaf check.
        if (!StringUtils.isEmpty(supplierAgreementSkuReqBO.getCatalogId())) {
            try {
                // The id arrives as a string. A non-numeric value makes Long.valueOf throw, and
                // the generic catch below reports that as a missing category.
                MdmCatalogPO mdmCatalogPO = mdmCatalogMapper.getCheckByCatalogId(Long.valueOf(supplierAgreementSkuReqBO.getCatalogId()));
                if(null == mdmCatalogPO) {
                    supplierAgreementSkuRspBO.setIsSuccess(false);
                    supplierAgreementSkuRspBO.setRespDesc("此物资分类不存在");
                    throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "此物资分类不存在");
                }
                //判断是不是末级分类
                List<MdmCatalogPO> mdmCatalogPOSon = mdmCatalogMapper.getCheckByParentCatalogId(Long.valueOf(supplierAgreementSkuReqBO.getCatalogId()));
                if(mdmCatalogPOSon != null && mdmCatalogPOSon.size()>0) {
                    supplierAgreementSkuRspBO.setIsSuccess(false);
                    supplierAgreementSkuRspBO.setRespDesc("此物资分类不是末级分类");
                    throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "此物资分类不是末级分类");
                }
                // The looked-up name is written back onto the request, so the property copy below
                // carries it over if the entity has a matching property.
                supplierAgreementSkuReqBO.setCatalogName(mdmCatalogPO.getCatalogName());
            } catch (BusinessException e) {
                throw e;
            } catch (Exception e) {
                supplierAgreementSkuRspBO.setIsSuccess(false);
                supplierAgreementSkuRspBO.setRespDesc("此物资分类不存在");
                throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "此物资分类不存在");
            }

        }


        try {
            SupplierAgreementSku supplierAgreementSkuPO = new SupplierAgreementSku();

            // Copies every property whose name matches. The price fields and the material id set
            // below then overwrite whatever the copy produced.
            BeanUtils.copyProperties(supplierAgreementSkuReqBO, supplierAgreementSkuPO);

            //数据库生成序列
            Long supplierAgreementSkuSeq = supplierAgreementSkuMapper.generateSupplierAgreementSkuSeq();
            supplierAgreementSkuPO.setAgreementSkuId(supplierAgreementSkuSeq);
            supplierAgreementSkuPO.setBuyPrice(MoneyUtils.BigDecimal2Long(supplierAgreementSkuReqBO.getBuyPrice()));
            supplierAgreementSkuPO.setBuyPriceSum(MoneyUtils.BigDecimal2Long(supplierAgreementSkuReqBO.getBuyPriceSum()));
            supplierAgreementSkuPO.setSalePrice(MoneyUtils.BigDecimal2Long(supplierAgreementSkuReqBO.getSalePrice()));
            supplierAgreementSkuPO.setSalePriceSum(MoneyUtils.BigDecimal2Long(supplierAgreementSkuReqBO.getSalePriceSum()));
            supplierAgreementSkuPO.setMaterialId(supplierAgreementSkuReqBO.getMaterialId());

            //根据物料编码取品类
            if(null != eMdmMaterial) {
                CommodityType commodityType = commodityTypeMapper.selectByCatalogId(eMdmMaterial.getCatalogId());
                if(null != commodityType) {
                    supplierAgreementSkuPO.setCommodityTypeId(commodityType.getCommodityTypeId());
                }
            }
            Long brandId = null;
            //入参进来的是品牌，直接查品牌id
            if(!StringUtils.isEmpty(supplierAgreementSkuReqBO.getBrandName())) {
                Brand oldBrand = brandMapper.selectByName(supplierAgreementSkuReqBO.getBrandName());
                if(null != oldBrand) {
                    brandId = oldBrand.getBrandId();
                }else {
                    //新增品牌
                    GenerateBrandSeqRspBO generateBrandSeqRspBO = generateBrandSeqService.generateBrandSeq();
                    brandId = generateBrandSeqRspBO.getBrandId();
                    Brand record = new Brand();
                    record.setBrandId(generateBrandSeqRspBO.getBrandId());
                    record.setBrandName(supplierAgreementSkuReqBO.getBrandName());
                    record.setEffTime(DelFormatHelper.getNowYearAndMonthDay());
                    record.setExpTime(DelFormatHelper.getNowYearAndMonthDay("2050-12-31"));
                    record.setBrandStatus(Constant.BRAND_STATUS_OPEN);

                    record.setCreateLoginId(supplierAgreementSkuReqBO.getUserId());
                    record.setCreateTime(new Date());
                    record.setIsDelete(Constant.IS_DELETE);

                    BrandConsumerBO brandConsumerBO = new BrandConsumerBO();
                    BeanUtils.copyProperties(record,brandConsumerBO);

                    // The record is converted to a consumer object and sent as JSON to the
                    // configured brand topic and tag. It is sent with sendOneway, and no result is
                    // checked.
                    producerBrand.sendOneway(new ProxyMessage(topicConfig.getBrandTopicName(),topicConfig.getBrandTagName(), JSONObject.toJSONString(brandConsumerBO)));
                }
            }

            //取出单位
            CommodityMeasure commodityMeasure = commodityMeasureMapper.selectByName(supplierAgreementSkuReqBO.getMeasureName());
            if (commodityMeasure != null) {
                supplierAgreementSkuPO.setMeasureId(commodityMeasure.getMeasureId());
            }
            supplierAgreementSkuPO.setBrandId(brandId);
            supplierAgreementSkuPO.setCreateTime(new Date());
            supplierAgreementSkuPO.setCreateLoginId(supplierAgreementSkuReqBO.getUserId());

            // The detail row is inserted before the formula rows, because those rows refer to its
            // id.
            supplierAgreementSkuMapper.insert(supplierAgreementSkuPO);

            //入参協议調價公式ID不为空表示初始化了协议调价公式
            if (null != supplierAgreementSkuReqBO.getFormulaId()) {
                //保存协议明细调价公式关系数据
                initAgrAdjustPriceFormula(supplierAgreementSkuReqBO, supplierAgreementSkuSeq);
            }

            supplierAgreementSkuRspBO.setIsSuccess(true);
            supplierAgreementSkuRspBO.setResultMsg("协议明细初始化成功");
            return supplierAgreementSkuRspBO;

        } catch (Exception e) {
            logger.error("新增协议明细业务服务失败" + e);
            String resultCode = "";
            if (e instanceof BusinessException) {
                if (StringUtils.isEmpty(((BusinessException) e).getMsgCode())) {
                    resultCode = "RSP_CODE_BUSI_SERVICE_ERROR";
                } else {
                    resultCode = ((BusinessException) e).getMsgCode();
                }

                throw new BusinessException(resultCode, e.getMessage());
            } else {
                throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "新增协议明细业务服务失败");
            }
        }
    }

    /***
     * 初始化协议调价公式
     * @param supplierAgreementSkuReqBO 入参
     * @param supplierAgreementSkuSeq  协议明细ID
     */
    private void initAgrAdjustPriceFormula(SupplierAgreementSkuReqBO supplierAgreementSkuReqBO, Long supplierAgreementSkuSeq) {
        try {
            AdjustPriceFormula adjustPriceFormula = adjustPriceFormulaMapper.selectByPrimaryKey(supplierAgreementSkuReqBO.getFormulaId());
            if (adjustPriceFormula != null) {
                //保存协议调价公式数据
                for (AgrAdjustPriceFormulaInfoVO agrAdjustPriceFormulaInfoVO : supplierAgreementSkuReqBO.getAgrAdjustPriceFormulaInfos()) {
                    AgrAdjustPriceFormula agrAdjustPriceFormula = new AgrAdjustPriceFormula();
                    agrAdjustPriceFormula.setAgreementSkuId(supplierAgreementSkuSeq);
                    agrAdjustPriceFormula.setAgrFormulaName(adjustPriceFormula.getFormulaName());
                    agrAdjustPriceFormula.setAgrFormulaValue(adjustPriceFormula.getFormulaValue());
                    agrAdjustPriceFormula.setAgrCreateComp(adjustPriceFormula.getCreateComp());
                    agrAdjustPriceFormula.setAgrFormulaInfoType(agrAdjustPriceFormulaInfoVO.getAgrFormulaInfoType());
                    agrAdjustPriceFormula.setAgrFormulaInfoFlag(agrAdjustPriceFormulaInfoVO.getAgrFormulaInfoFlag());
                    agrAdjustPriceFormula.setAgrFormulaInfoShowDesc(agrAdjustPriceFormulaInfoVO.getAgrFormulaInfoShowDesc());
                    agrAdjustPriceFormula.setAgrFormulaInfoDesc(agrAdjustPriceFormulaInfoVO.getAgrFormulaInfoDesc());
                    agrAdjustPriceFormula.setAgrFormulaInfoValueType(agrAdjustPriceFormulaInfoVO.getAgrFormulaInfoValueType());
                    agrAdjustPriceFormula.setAgrFormulaInfoValue(MoneyUtils.BigDecimal2Long(agrAdjustPriceFormulaInfoVO.getAgrFormulaInfoValue()));
                    agrAdjustPriceFormula.setSupplierId(supplierAgreementSkuReqBO.getSupplierId());
                    agrAdjustPriceFormula.setCreateLoginId(supplierAgreementSkuReqBO.getUserId());
                    agrAdjustPriceFormula.setCreateTime(new Date());
                    agrAdjustPriceFormula.setIsDelete(Constant.IS_DELETE.byteValue());
                    agrAdjustPriceFormulaMapper.insertSelective(agrAdjustPriceFormula);
                }
                //查询调价固定项数据
                Byte formulaInfoType = 1;
                List<AdjustPriceForMulaInfo> adjustPriceForMulaInfos = adjustPriceForMulaInfoMapper.selectByFormulaId(supplierAgreementSkuReqBO.getFormulaId(), formulaInfoType);
                if (adjustPriceForMulaInfos != null && adjustPriceForMulaInfos.size() > 0) {
                    //保存协议调价公式数据,第一种固定项
                    for (AdjustPriceForMulaInfo adjustPriceForMulaInfo : adjustPriceForMulaInfos) {
                        AgrAdjustPriceFormula agrAdjustPriceFormula = new AgrAdjustPriceFormula();
                        agrAdjustPriceFormula.setAgreementSkuId(supplierAgreementSkuSeq);
                        agrAdjustPriceFormula.setAgrFormulaName(adjustPriceFormula.getFormulaName());
                        agrAdjustPriceFormula.setAgrFormulaValue(adjustPriceFormula.getFormulaValue());
                        agrAdjustPriceFormula.setAgrCreateComp(adjustPriceFormula.getCreateComp());
                        agrAdjustPriceFormula.setAgrFormulaInfoType(adjustPriceForMulaInfo.getFormulaInfoType());
                        agrAdjustPriceFormula.setAgrFormulaInfoFlag(adjustPriceForMulaInfo.getFormulaInfoFlag());
                        agrAdjustPriceFormula.setAgrFormulaInfoShowDesc(adjustPriceForMulaInfo.getFormulaInfoShowDesc());
                        agrAdjustPriceFormula.setAgrFormulaInfoDesc(adjustPriceForMulaInfo.getFormulaInfoDesc());
                        agrAdjustPriceFormula.setAgrFormulaInfoValueType(adjustPriceForMulaInfo.getFormulaInfoValueType());
                        agrAdjustPriceFormula.setSupplierId(supplierAgreementSkuReqBO.getSupplierId());
                        agrAdjustPriceFormula.setCreateLoginId(supplierAgreementSkuReqBO.getUserId());
                        agrAdjustPriceFormula.setCreateTime(new Date());
                        agrAdjustPriceFormula.setIsDelete(Constant.IS_DELETE.byteValue());
                        agrAdjustPriceFormulaMapper.insertSelective(agrAdjustPriceFormula);
                    }

                }
            }
        } catch (Exception e) {
            logger.error("新增协议明细业务服务初始化协议调价公式失败" + e);
            throw new BusinessException("RSP_CODE_DAO_ERROR", "初始化协议调价公式失败");
        }
    }

}
