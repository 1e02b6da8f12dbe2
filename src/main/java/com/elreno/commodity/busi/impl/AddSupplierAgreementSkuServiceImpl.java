/*
 * Creates one supplier agreement line item (SKU) from a request, together with the formula rows
 * that describe how its price is adjusted. addSupplierAgreementSku validates the user id, the
 * markup rate and the material code. It then copies the request into a SupplierAgreementSku,
 * converts the money fields to Long and resolves the commodity type, brand and measure ids.
 * Finally it inserts the row. When the brand name is unknown, a new brand id is generated and the
 * brand is announced over MQ instead of being looked up. If a formula id is given,
 * initAgrAdjustPriceFormula then writes formula rows keyed by the same generated SKU id. Every
 * failure reaches the caller as a BusinessException.
 */
package com.elreno.commodity.busi.impl;

import com.alibaba.fastjson.JSONObject;
import com.elreno.commodity.atom.GenerateBrandSeqService;
import com.elreno.commodity.atom.bo.GenerateBrandSeqRspBO;
import com.elreno.commodity.busi.AddSupplierAgreementSkuService;
import com.elreno.commodity.busi.bo.agreement.SupplierAgreementSkuReqBO;
import com.elreno.commodity.busi.bo.agreement.SupplierAgreementSkuRspBO;
import com.elreno.commodity.busi.vo.agreement.AgrAdjustPriceFormulaInfoVO;
import com.elreno.commodity.constant.Constant;
import com.elreno.commodity.dao.AdjustPriceForMulaInfoMapper;
import com.elreno.commodity.dao.AdjustPriceFormulaMapper;
import com.elreno.commodity.dao.AgrAdjustPriceFormulaMapper;
import com.elreno.commodity.dao.BrandMapper;
import com.elreno.commodity.dao.CommodityMeasureMapper;
import com.elreno.commodity.dao.CommodityTypeMapper;
import com.elreno.commodity.dao.EMdmMaterialMapper;
import com.elreno.commodity.dao.SupplierAgreementSkuMapper;
import com.elreno.commodity.intfce.bo.BrandConsumerBO;
import com.elreno.commodity.po.AdjustPriceForMulaInfo;
import com.elreno.commodity.po.AdjustPriceFormula;
import com.elreno.commodity.po.AgrAdjustPriceFormula;
import com.elreno.commodity.po.Brand;
import com.elreno.commodity.po.CommodityMeasure;
import com.elreno.commodity.po.CommodityType;
import com.elreno.commodity.po.EMdmMaterial;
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

public class AddSupplierAgreementSkuServiceImpl implements AddSupplierAgreementSkuService {
    private static final Logger logger = LoggerFactory
            .getLogger(AddSupplierAgreementSkuServiceImpl.class);
    /**
     * Read once when the instance is created, so a later change of the logger level does not
     * switch the debug trace of the request on or off.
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

    /**
     * 主题配置
     */
    @Resource
    private TopicConfig topicConfig;
    /**
     * 品牌生产者
     */
    @Resource(name = "brandInstServiceProducer")
    private ProxyMessageProducer producerBrand;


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

    /**
     * Runs validation first, outside the try block, so those BusinessExceptions go straight to the
     * caller. The persistence steps then run in a fixed order: generate the SKU id, build the
     * entity, insert it, then add the formula rows that reuse that id. On success the response
     * carries isSuccess true and a result message; on failure it is never returned.
     */
    @Override
    public SupplierAgreementSkuRspBO addSupplierAgreementSku(SupplierAgreementSkuReqBO supplierAgreementSkuReqBO) {
        if (isDebugEnabled) {
            logger.debug("新增协议明细业务服务入参：" + supplierAgreementSkuReqBO.toString());
        }

        // The user id is required because it becomes createLoginId on the SKU row, on any new
        // brand and on every formula row.
        if (null == supplierAgreementSkuReqBO.getUserId()) {
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "用户Id[userId]不能为空");
        }
        SupplierAgreementSkuRspBO supplierAgreementSkuRspBO = new SupplierAgreementSkuRspBO();

        // The check uses intValue(), which drops the fraction. A rate of 999.9 becomes 999 and
        // passes, while 1000 or above is rejected.
        if (supplierAgreementSkuReqBO.getMarkupRate().intValue() > 999) {
            supplierAgreementSkuRspBO.setIsSuccess(false);
            supplierAgreementSkuRspBO.setRespDesc("加价比率不能超过1000");
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "加价比率不能超过1000");
        }
        //验证物料是否存在
        EMdmMaterial eMdmMaterial;
        // The material must already exist under the given code. Its catalog id is used further
        // down to derive the commodity type.
        eMdmMaterial = eMdmMaterialMapper.selectByCode(supplierAgreementSkuReqBO.getMaterialId());
        if (null == eMdmMaterial) {
            supplierAgreementSkuRspBO.setIsSuccess(false);
            supplierAgreementSkuRspBO.setRespDesc("此物料编码不存在");
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "此物料编码不存在");
        }

        try {
            SupplierAgreementSku supplierAgreementSkuPO = new SupplierAgreementSku();
            // The bean copy fills every property whose name matches. The lines after it then
            // overwrite the id, the four money fields and the material id with converted or
            // explicit values.
            BeanUtils.copyProperties(supplierAgreementSkuReqBO, supplierAgreementSkuPO);
            //获取协议明细id
            Long supplierAgreementSkuSeq = supplierAgreementSkuMapper.generateSupplierAgreementSkuSeq();
            supplierAgreementSkuPO.setAgreementSkuId(supplierAgreementSkuSeq);
            //采购价、采购总价、销售价、销售总价，转为Long存储数据库
            supplierAgreementSkuPO.setBuyPrice(MoneyUtils.BigDecimal2Long(supplierAgreementSkuReqBO.getBuyPrice()));
            supplierAgreementSkuPO.setBuyPriceSum(MoneyUtils.BigDecimal2Long(supplierAgreementSkuReqBO.getBuyPriceSum()));
            supplierAgreementSkuPO.setSalePrice(MoneyUtils.BigDecimal2Long(supplierAgreementSkuReqBO.getSalePrice()));
            supplierAgreementSkuPO.setSalePriceSum(MoneyUtils.BigDecimal2Long(supplierAgreementSkuReqBO.getSalePriceSum()));
            supplierAgreementSkuPO.setMaterialId(supplierAgreementSkuReqBO.getMaterialId());

            if (null != eMdmMaterial) {
                // The commodity type is looked up by the material's catalog id. If no type
                // matches, the commodityTypeId left by the bean copy is kept.
                CommodityType commodityType = commodityTypeMapper.selectByCatalogId(eMdmMaterial.getCatalogId());
                if (null != commodityType) {
                    supplierAgreementSkuPO.setCommodityTypeId(commodityType.getCommodityTypeId());
                }
            }
            //品牌不存在时新建品牌
            Long brandId = 0L;
            Brand oldBrand = brandMapper
                    .selectByName(supplierAgreementSkuReqBO.getBrandName());
            // An unknown brand name gets a fresh id from generateBrandSeqService. The Brand record
            // is built with an open status, the current user and the current time. This method
            // does not insert it through brandMapper; the record is only published as a message.
            if (null == oldBrand) {
                GenerateBrandSeqRspBO generateBrandSeqRspBO = generateBrandSeqService
                        .generateBrandSeq();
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

                // The brand fields are copied into the consumer BO and sent one-way as JSON to the
                // configured brand topic and tag. No delivery result is awaited, so a send that
                // fails later does not stop the SKU insert.
                BrandConsumerBO brandConsumerBO = new BrandConsumerBO();
                BeanUtils.copyProperties(record, brandConsumerBO);
                // 发送品牌MQ
                producerBrand.sendOneway(new ProxyMessage(topicConfig.getBrandTopicName(), topicConfig.getBrandTagName(), JSONObject.toJSONString(brandConsumerBO)));
            } else {
                brandId = oldBrand.getBrandId();
            }
            // The measure unit is resolved by name. If nothing matches, measureId keeps whatever
            // the bean copy set.
            CommodityMeasure commodityMeasure = commodityMeasureMapper.selectByName(supplierAgreementSkuReqBO.getMeasureName());
            if (commodityMeasure != null) {
                Long measureId = commodityMeasure.getMeasureId();
                supplierAgreementSkuPO.setMeasureId(measureId);
            }
            supplierAgreementSkuPO.setBrandId(brandId);
            supplierAgreementSkuPO.setCreateTime(new Date());
            supplierAgreementSkuPO.setCreateLoginId(supplierAgreementSkuReqBO.getUserId());

            // The SKU row is written before any formula rows, so those rows can reference it
            // through supplierAgreementSkuSeq.
            supplierAgreementSkuMapper.insert(supplierAgreementSkuPO);

            // Formula rows are written only when a formula id is given; without one the SKU stays
            // with no adjustment rows.
            if (null != supplierAgreementSkuReqBO.getFormulaId()) {
                //初始化协议调价公式
                initAgrAdjustPriceFormula(supplierAgreementSkuReqBO, supplierAgreementSkuSeq);
            }

            supplierAgreementSkuRspBO.setIsSuccess(true);
            supplierAgreementSkuRspBO.setResultMsg("协议明细初始化成功");
        } catch (Exception e) {
            // Any failure inside the try block, including the DAO error raised by
            // initAgrAdjustPriceFormula, is logged and rethrown here as a BusinessException.
            logger.error("新增协议明细业务服务失败" + e);
            String resultCode = "";

            // A BusinessException keeps its message and its code, and an empty code falls back to
            // RSP_CODE_BUSI_SERVICE_ERROR. Any other exception loses its detail and becomes the
            // generic failure message.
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
        return supplierAgreementSkuRspBO;
    }


    /**
     * Copies the name, value and creation source of the selected price formula into one
     * AgrAdjustPriceFormula row per field, keyed by the new SKU id. Rows come from two sources:
     * every dynamic field supplied in the request, then the formula's stored fixed fields. For
     * example, two request fields and three stored fixed fields give five rows with the same
     * agreementSkuId.
     */
    private void initAgrAdjustPriceFormula(SupplierAgreementSkuReqBO supplierAgreementSkuReqBO, Long supplierAgreementSkuSeq) {
        try {
            // An unknown formula id is not an error: the whole block is skipped and no rows are
            // written.
            AdjustPriceFormula adjustPriceFormula = adjustPriceFormulaMapper.selectByPrimaryKey(supplierAgreementSkuReqBO.getFormulaId());
            if (adjustPriceFormula != null) {
                // Dynamic fields come from the request list and carry a caller-supplied value. A
                // null list fails at the loop and surfaces as the DAO error thrown below.
                AgrAdjustPriceFormula agrAdjustPriceFormula;
                //插入协议动态字段
                for (AgrAdjustPriceFormulaInfoVO agrAdjustPriceFormulaInfoVO : supplierAgreementSkuReqBO.getAgrAdjustPriceFormulaInfos()) {
                    agrAdjustPriceFormula = new AgrAdjustPriceFormula();
                    agrAdjustPriceFormula.setAgreementSkuId(supplierAgreementSkuSeq);// 协议明细序列
                    agrAdjustPriceFormula.setAgrFormulaName(adjustPriceFormula.getFormulaName());// 公式名称
                    agrAdjustPriceFormula.setAgrFormulaValue(adjustPriceFormula.getFormulaValue());// 公式value
                    agrAdjustPriceFormula.setAgrCreateComp(adjustPriceFormula.getCreateComp());// 创建来源
                    agrAdjustPriceFormula.setAgrFormulaInfoType(agrAdjustPriceFormulaInfoVO.getAgrFormulaInfoType());// 公式信息类型
                    agrAdjustPriceFormula.setAgrFormulaInfoFlag(agrAdjustPriceFormulaInfoVO.getAgrFormulaInfoFlag());// 公式信息标识
                    agrAdjustPriceFormula.setAgrFormulaInfoShowDesc(agrAdjustPriceFormulaInfoVO.getAgrFormulaInfoShowDesc());// 公式信息显示名称
                    agrAdjustPriceFormula.setAgrFormulaInfoDesc(agrAdjustPriceFormulaInfoVO.getAgrFormulaInfoDesc());// 公式信息描述
                    agrAdjustPriceFormula.setAgrFormulaInfoValueType(agrAdjustPriceFormulaInfoVO.getAgrFormulaInfoValueType());// 公式信息值类型
                    // The field value arrives as a BigDecimal and is stored as Long through the
                    // same MoneyUtils conversion used for the SKU prices.
                    agrAdjustPriceFormula.setAgrFormulaInfoValue(MoneyUtils.BigDecimal2Long(agrAdjustPriceFormulaInfoVO.getAgrFormulaInfoValue()));// 公式信息值
                    agrAdjustPriceFormula.setSupplierId(supplierAgreementSkuReqBO.getSupplierId());// 供应商id
                    agrAdjustPriceFormula.setCreateLoginId(supplierAgreementSkuReqBO.getUserId());
                    agrAdjustPriceFormula.setCreateTime(new Date());
                    agrAdjustPriceFormula.setIsDelete(Constant.IS_DELETE.byteValue());
                    agrAdjustPriceFormulaMapper.insertSelective(agrAdjustPriceFormula);
                }
                // Info type 1 selects the formula's fixed fields stored in the database. The rows
                // built from them set no agrFormulaInfoValue, unlike the dynamic rows above.
                Byte formulaInfoType = 1;
                //固定字段
                List<AdjustPriceForMulaInfo> adjustPriceForMulaInfos = adjustPriceForMulaInfoMapper.selectByFormulaId(supplierAgreementSkuReqBO.getFormulaId(), formulaInfoType);
                // When a formula has no fixed fields, the null or empty result skips the loop;
                // only the dynamic rows exist then.
                if (adjustPriceForMulaInfos != null && adjustPriceForMulaInfos.size() > 0) {
                    for (AdjustPriceForMulaInfo adjustPriceForMulaInfo : adjustPriceForMulaInfos) {
                        agrAdjustPriceFormula = new AgrAdjustPriceFormula();
                        agrAdjustPriceFormula.setAgreementSkuId(supplierAgreementSkuSeq);// 协议明细序列
                        agrAdjustPriceFormula.setAgrFormulaName(adjustPriceFormula.getFormulaName());// 公式名称
                        agrAdjustPriceFormula.setAgrFormulaValue(adjustPriceFormula.getFormulaValue());// 公式value
                        agrAdjustPriceFormula.setAgrCreateComp(adjustPriceFormula.getCreateComp());// 创建来源
                        agrAdjustPriceFormula.setAgrFormulaInfoType(adjustPriceForMulaInfo.getFormulaInfoType());// 公式信息类型
                        agrAdjustPriceFormula.setAgrFormulaInfoFlag(adjustPriceForMulaInfo.getFormulaInfoFlag());// 公式信息标识
                        agrAdjustPriceFormula.setAgrFormulaInfoShowDesc(adjustPriceForMulaInfo.getFormulaInfoShowDesc());// 公式信息显示名称
                        agrAdjustPriceFormula.setAgrFormulaInfoDesc(adjustPriceForMulaInfo.getFormulaInfoDesc());// 公式信息描述
                        agrAdjustPriceFormula.setAgrFormulaInfoValueType(adjustPriceForMulaInfo.getFormulaInfoValueType());// 公式信息值类型
                        agrAdjustPriceFormula.setSupplierId(supplierAgreementSkuReqBO.getSupplierId());// 供应商id
                        agrAdjustPriceFormula.setCreateLoginId(supplierAgreementSkuReqBO.getUserId());
                        agrAdjustPriceFormula.setCreateTime(new Date());
                        agrAdjustPriceFormula.setIsDelete(Constant.IS_DELETE.byteValue());
                        agrAdjustPriceFormulaMapper.insertSelective(agrAdjustPriceFormula);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure here, from a lookup, an insert or a null list, is wrapped as
            // RSP_CODE_DAO_ERROR. The catch in addSupplierAgreementSku then passes on that code
            // and message unchanged.
            logger.error("新增协议明细业务服务初始化协议调价公式失败" + e);
            throw new BusinessException("RSP_CODE_DAO_ERROR", "初始化协议调价公式失败");
        }

    }
}
