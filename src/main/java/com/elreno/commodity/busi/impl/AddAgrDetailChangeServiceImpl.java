/*
 * Records supplementary-agreement detail changes from one request. addAgrDetailChange runs two
 * passes over the request's entry list. The first checks that the material code of each type-1
 * entry exists. The second builds one AgreementDetailChange per entry and inserts all of them in
 * one batch at the end. While building each entry it calls getBrandId, at most once per distinct
 * brand name, and initAgrAdjustPriceFormulaChange when the request carries a formula id. The
 * formula rows are inserted entry by entry inside that loop, so they reach the mapper before the
 * batch of detail rows does.
 */
package com.elreno.commodity.busi.impl;

import com.alibaba.fastjson.JSONObject;
import com.elreno.commodity.atom.GenerateBrandSeqService;
import com.elreno.commodity.atom.bo.GenerateBrandSeqRspBO;
import com.elreno.commodity.busi.AddAgrDetailChangeService;
import com.elreno.commodity.busi.bo.agreement.AddAgrDetailChangeBO;
import com.elreno.commodity.busi.bo.agreement.AddAgrDetailChangeReqBO;
import com.elreno.commodity.busi.bo.agreement.AddAgrDetailChangeRspBO;
import com.elreno.commodity.busi.vo.agreement.AgrAdjustPriceFormulaChangeVO;
import com.elreno.commodity.constant.Constant;
import com.elreno.commodity.dao.AdjustPriceForMulaInfoMapper;
import com.elreno.commodity.dao.AdjustPriceFormulaMapper;
import com.elreno.commodity.dao.AgrAdjustPriceFormulaChangeMapper;
import com.elreno.commodity.dao.AgreementDetailChangeMapper;
import com.elreno.commodity.dao.BrandMapper;
import com.elreno.commodity.dao.CommodityMeasureMapper;
import com.elreno.commodity.dao.EMdmMaterialMapper;
import com.elreno.commodity.intfce.bo.BrandConsumerBO;
import com.elreno.commodity.po.AdjustPriceForMulaInfo;
import com.elreno.commodity.po.AdjustPriceFormula;
import com.elreno.commodity.po.AgrAdjustPriceFormulaChange;
import com.elreno.commodity.po.AgreementDetailChange;
import com.elreno.commodity.po.Brand;
import com.elreno.commodity.po.CommodityMeasure;
import com.elreno.commodity.po.EMdmMaterial;
import com.quanovio.commodity.config.TopicConfig;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.common.util.DelFormatHelper;
import com.quanovio.plugin.common.util.MoneyUtils;
import com.quanovio.plugin.mq.proxy.ProxyMessage;
import com.quanovio.plugin.mq.proxy.ProxyMessageProducer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * 描述：新增补充协议明细业务服务
 */
public class AddAgrDetailChangeServiceImpl implements AddAgrDetailChangeService {

	private static final Logger logger = LoggerFactory.getLogger(AddAgrDetailChangeServiceImpl.class);

	/**
	 * Sampled once when the instance is built, so a later change to the logger level does not
	 * alter whether the request is logged.
	 */
	private final boolean isDebugEnabled = logger.isDebugEnabled();

	private AgreementDetailChangeMapper agreementDetailChangeMapper;

	private BrandMapper brandMapper;

	private GenerateBrandSeqService generateBrandSeqService;

	private EMdmMaterialMapper eMdmMaterialMapper;

	private AdjustPriceFormulaMapper adjustPriceFormulaMapper;

	private AgrAdjustPriceFormulaChangeMapper agrAdjustPriceFormulaChangeMapper;

	private AdjustPriceForMulaInfoMapper adjustPriceForMulaInfoMapper;

	private CommodityMeasureMapper commodityMeasureMapper;

	@Resource
	private TopicConfig topicConfig;
	@Resource(name = "brandInstServiceProducer")
	private ProxyMessageProducer producerBrand;

	public void setAdjustPriceForMulaInfoMapper(final AdjustPriceForMulaInfoMapper adjustPriceForMulaInfoMapper) {
		this.adjustPriceForMulaInfoMapper = adjustPriceForMulaInfoMapper;
	}

	public void setAgreementDetailChangeMapper(AgreementDetailChangeMapper agreementDetailChangeMapper) {
		this.agreementDetailChangeMapper = agreementDetailChangeMapper;
	}

	public void setBrandMapper(BrandMapper brandMapper) {
		this.brandMapper = brandMapper;
	}

	public void setGenerateBrandSeqService(GenerateBrandSeqService generateBrandSeqService) {
		this.generateBrandSeqService = generateBrandSeqService;
	}

	public void seteMdmMaterialMapper(EMdmMaterialMapper eMdmMaterialMapper) {
		this.eMdmMaterialMapper = eMdmMaterialMapper;
	}

	public void setAdjustPriceFormulaMapper(AdjustPriceFormulaMapper adjustPriceFormulaMapper) {
		this.adjustPriceFormulaMapper = adjustPriceFormulaMapper;
	}

	public void setAgrAdjustPriceFormulaChangeMapper(AgrAdjustPriceFormulaChangeMapper agrAdjustPriceFormulaChangeMapper){
		this.agrAdjustPriceFormulaChangeMapper = agrAdjustPriceFormulaChangeMapper;
	}

	public void setCommodityMeasureMapper(CommodityMeasureMapper commodityMeasureMapper) {
		this.commodityMeasureMapper = commodityMeasureMapper;
	}

	/**
	 * Returns success only after every detail row and formula row has been handed to its mapper.
	 * Any failure surfaces as a BusinessException rather than as a response flagged unsuccessful.
	 */
	@Override
	public AddAgrDetailChangeRspBO addAgrDetailChange(AddAgrDetailChangeReqBO addAgrDetailChangeReqBO) {
		if(isDebugEnabled){
			logger.debug("新增补充协议明细业务服务入参：" + addAgrDetailChangeReqBO.toString());
		}

		AddAgrDetailChangeRspBO rsp = new AddAgrDetailChangeRspBO();
		// Holds the material id of the last type-1 entry reached, so the error message names the
		// failing code. It stays empty if the failure happens before any type-1 entry.
		String code = "";
		try{
			// A null entry list throws NullPointerException here, and the catch below reports it
			// as a missing material code with an empty code.
			if(addAgrDetailChangeReqBO.getAgrDeatailChangeList().size()>0){
				for(AddAgrDetailChangeBO agrDetailChange:addAgrDetailChangeReqBO.getAgrDeatailChangeList()){
					// Only entries whose change type is 1 are checked against the material table.
					// Other change types pass without a lookup.
					if(1 == agrDetailChange.getChangeType()){
						code = agrDetailChange.getMaterialId();
						EMdmMaterial eMdmMaterial = eMdmMaterialMapper.selectByCode(agrDetailChange.getMaterialId());
						if(null == eMdmMaterial){
							throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR",
									"此物料编码不存在");
						}
					}
				}
			}
		}catch (Exception e){
			logger.error("AddSupplierAgreementSkuServiceImpl========>新增补充协议明细业务服务失败", e);
			// Also catches the BusinessException thrown just above and re-wraps it, keeping the
			// original as the cause.
			throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR",
					"物料编码" + code + "不存在", e);
		}

		try{
			List<AgreementDetailChange> list = new ArrayList<AgreementDetailChange>();
			// 同一请求中同名的新品牌只生成一个品牌ID
			Map<String, Long> brandIds = new HashMap<String, Long>();
			// An empty list skips the loop, and insertByList is still called with an empty list.
			if (addAgrDetailChangeReqBO != null && addAgrDetailChangeReqBO.getAgrDeatailChangeList().size()>0) {
				for (AddAgrDetailChangeBO agrDetailChange: addAgrDetailChangeReqBO.getAgrDeatailChangeList()) {
					// HashMap allows a null key, so all entries without a brand name share one
					// lookup. For example, entries with brands A, A, B call getBrandId twice: once
					// for A and once for B.
					Long brandId = brandIds.get(agrDetailChange.getBrandName());
					if (null == brandId) {
						brandId = getBrandId(agrDetailChange);
						brandIds.put(agrDetailChange.getBrandName(), brandId);
					}

					//初始化agreementDetailChange
					AgreementDetailChange agreementDetailChange = new AgreementDetailChange();
					// Commons BeanUtils takes the destination first. Same-named properties are
					// copied, and the explicit setters below then override ids, prices, brand and
					// audit fields.
					BeanUtils.copyProperties(agreementDetailChange,agrDetailChange);

					//生成明细变更序列
					Long agreementDetailChangeSkuSeq = agreementDetailChangeMapper.generateAgreementDetailChangeSeq();

					//获取计量单位
					CommodityMeasure commodityMeasure = commodityMeasureMapper.selectByName(agrDetailChange.getMeasureName());
					// An unknown measure name leaves measureId as whatever the property copy
					// produced.
					if(commodityMeasure!=null){
						Long measureId = commodityMeasure.getMeasureId();
						agreementDetailChange.setMeasureId(measureId);
					}

					// The new sequence value is also passed to initAgrAdjustPriceFormulaChange,
					// where it links each formula row to this detail row.
					agreementDetailChange.setDetailChangeId(agreementDetailChangeSkuSeq);
					// All four price fields go through the same MoneyUtils conversion that
					// initAgrAdjustPriceFormulaChange applies to formula values.
					agreementDetailChange.setBuyPrice(MoneyUtils.BigDecimal2Long(agrDetailChange.getBuyPrice()));
					agreementDetailChange.setBuyPriceSum(MoneyUtils.BigDecimal2Long(agrDetailChange.getBuyPriceSum()));
					agreementDetailChange.setSalePrice(MoneyUtils.BigDecimal2Long(agrDetailChange.getSalePrice()));
					agreementDetailChange.setSalePriceSum(MoneyUtils.BigDecimal2Long(agrDetailChange.getSalePriceSum()));
					agreementDetailChange.setBrandId(brandId);
					agreementDetailChange.setCreateTime(new Date());
					// The creator comes from the request-level userId, while getBrandId uses the
					// userId of the entry.
					agreementDetailChange.setCreateLoginId(addAgrDetailChangeReqBO.getUserId());
					agreementDetailChange.setIsDelete(Constant.IS_DELETE.byteValue());
					list.add(agreementDetailChange);

					//公式变更记录
					if (null != addAgrDetailChangeReqBO.getFormulaId()){
						initAgrAdjustPriceFormulaChange(agrDetailChange,
								addAgrDetailChangeReqBO,agreementDetailChangeSkuSeq);
					}
				}
			}
			// This single insert covers all entries, after their formula rows have already been
			// written.
			agreementDetailChangeMapper.insertByList(list);
			rsp.setSuccess(true);
			return rsp;
		}catch (Exception e){
			rsp.setSuccess(false);
			logger.error("新增补充协议明细业务服务出错" + e);
			// Any exception, including the RSP_CODE_DAO_ERROR from the formula step, is replaced
			// by this generic error without a cause. The original appears only in the log line.
			throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR",
					"新增补充协议明细业务服务出错" );
		}
	}

	/**
	 * Reuses the id of a brand found by name. Otherwise it draws a new id from the sequence
	 * service and describes the new brand in a message.
	 */
	private Long getBrandId(AddAgrDetailChangeBO agrDetailChange) throws Exception {
		// 查询品牌是否存在
		Brand oldBrand = brandMapper.selectByName(agrDetailChange.getBrandName());
		// This default is replaced in both branches, so 0 is never returned.
		Long brandId = 0L;
		if(null == oldBrand){
			// 生成品牌id
			GenerateBrandSeqRspBO generateBrandSeqRspBO = generateBrandSeqService.generateBrandSeq();
			brandId = generateBrandSeqRspBO.getBrandId();
			Brand record = new Brand();
			record.setBrandId(generateBrandSeqRspBO.getBrandId());
			record.setBrandName(agrDetailChange.getBrandName());
			record.setEffTime(DelFormatHelper.getNowYearAndMonthDay());
			// Validity runs from today to a fixed expiry day, both formatted by DelFormatHelper.
			record.setExpTime(DelFormatHelper.getNowYearAndMonthDay("2050-12-31"));
			record.setBrandStatus(Constant.BRAND_STATUS_OPEN);
			record.setCreateLoginId(agrDetailChange.getUserId());
			record.setCreateTime(new Date());
			record.setIsDelete(Constant.IS_DELETE);
			BrandConsumerBO brandConsumerBO = new BrandConsumerBO();
			// The record is copied into BrandConsumerBO and serialized with fastjson, because the
			// message carries that type rather than the Brand row.
			BeanUtils.copyProperties(brandConsumerBO, record);
			// 异步发送消息
			producerBrand.sendOneway(new ProxyMessage(topicConfig.getBrandTopicName(), topicConfig.getBrandTagName(), JSONObject.toJSONString(brandConsumerBO)));
		}else {
			brandId = oldBrand.getBrandId();
		}
		return brandId;
	}

	//初始化协议调价公式
	private void initAgrAdjustPriceFormulaChange(AddAgrDetailChangeBO agrDetailChange,
												 AddAgrDetailChangeReqBO addAgrDetailChangeReqBO,
												 Long agreementDetailChangeSkuSeq){
		// Writes two groups of formula change rows for one detail row. The first group holds the
		// values the caller submitted, and the second is the formula's stored type-1 info.
		try{
			//获取调价公式
			AdjustPriceFormula adjustPriceFormula =
					adjustPriceFormulaMapper.selectByPrimaryKey(addAgrDetailChangeReqBO.getFormulaId());

			// An unknown formula id writes nothing and raises no error.
			if(adjustPriceFormula!=null){
				// A null list on the entry throws here and ends up wrapped as the DAO error below.
				for(AgrAdjustPriceFormulaChangeVO agrAdjustPriceFormulaChangeVO:agrDetailChange.getAgrAdjustPriceFormulaChanges()){
					AgrAdjustPriceFormulaChange agrAdjustPriceFormulaChange = new AgrAdjustPriceFormulaChange();
					//调价公式变更
					agrAdjustPriceFormulaChange.setDetailChangeId(agreementDetailChangeSkuSeq);
					agrAdjustPriceFormulaChange.setAgrFormulaName(adjustPriceFormula.getFormulaName());
					agrAdjustPriceFormulaChange.setAgrFormulaValue(adjustPriceFormula.getFormulaValue());
					agrAdjustPriceFormulaChange.setAgrCreateComp(adjustPriceFormula.getCreateComp());
					agrAdjustPriceFormulaChange.setAgrFormulaInfoType(agrAdjustPriceFormulaChangeVO.getAgrFormulaInfoType());
					agrAdjustPriceFormulaChange.setAgrFormulaInfoFlag(agrAdjustPriceFormulaChangeVO.getAgrFormulaInfoFlag());
					agrAdjustPriceFormulaChange.setAgrFormulaInfoShowDesc(agrAdjustPriceFormulaChangeVO.getAgrFormulaInfoShowDesc());
					agrAdjustPriceFormulaChange.setAgrFormulaInfoDesc(agrAdjustPriceFormulaChangeVO.getAgrFormulaInfoDesc());
					agrAdjustPriceFormulaChange.setAgrFormulaInfoValueType(agrAdjustPriceFormulaChangeVO.getAgrFormulaInfoValueType());
					// Only the caller-supplied rows carry a converted value. The template rows in
					// the second loop set no value.
					agrAdjustPriceFormulaChange.setAgrFormulaInfoValue(MoneyUtils.BigDecimal2Long(agrAdjustPriceFormulaChangeVO.getAgrFormulaInfoValue()));
					agrAdjustPriceFormulaChange.setSupplierId(agrDetailChange.getSupplierId());
					//公共字段
					agrAdjustPriceFormulaChange.setCreateLoginId(addAgrDetailChangeReqBO.getUserId());
					agrAdjustPriceFormulaChange.setCreateTime(new Date());
					agrAdjustPriceFormulaChange.setIsDelete(Constant.IS_DELETE.byteValue());
					agrAdjustPriceFormulaChangeMapper.insertSelective(agrAdjustPriceFormulaChange);
				}

				//查询类型为1的公式信息
				Byte formulaInfoType = 1;
				// Adds one row per stored type-1 info. For example, an entry with 2 submitted
				// values and a formula with 3 type-1 infos yields 5 rows sharing one
				// detailChangeId.
				List<AdjustPriceForMulaInfo> adjustPriceForMulaInfos = adjustPriceForMulaInfoMapper.selectByFormulaId(
						addAgrDetailChangeReqBO.getFormulaId(), formulaInfoType);
				// A null or empty result adds no template rows.
				if(adjustPriceForMulaInfos!=null && adjustPriceForMulaInfos.size()>0){
					for(AdjustPriceForMulaInfo adjustPriceForMulaInfo:adjustPriceForMulaInfos){
						AgrAdjustPriceFormulaChange agrAdjustPriceFormulaChange = new AgrAdjustPriceFormulaChange();
						//调价公式变更
						agrAdjustPriceFormulaChange.setDetailChangeId(agreementDetailChangeSkuSeq);
						agrAdjustPriceFormulaChange.setAgrFormulaName(adjustPriceFormula.getFormulaName());
						agrAdjustPriceFormulaChange.setAgrFormulaValue(adjustPriceFormula.getFormulaValue());
						agrAdjustPriceFormulaChange.setAgrCreateComp(adjustPriceFormula.getCreateComp());
						agrAdjustPriceFormulaChange.setAgrFormulaInfoType(adjustPriceForMulaInfo.getFormulaInfoType());
						agrAdjustPriceFormulaChange.setAgrFormulaInfoFlag(adjustPriceForMulaInfo.getFormulaInfoFlag());
						agrAdjustPriceFormulaChange.setAgrFormulaInfoShowDesc(adjustPriceForMulaInfo.getFormulaInfoShowDesc());
						agrAdjustPriceFormulaChange.setAgrFormulaInfoDesc(adjustPriceForMulaInfo.getFormulaInfoDesc());
						agrAdjustPriceFormulaChange.setAgrFormulaInfoValueType(adjustPriceForMulaInfo.getFormulaInfoValueType());
						agrAdjustPriceFormulaChange.setSupplierId(agrDetailChange.getSupplierId());
						//公共字段
						agrAdjustPriceFormulaChange.setCreateLoginId(addAgrDetailChangeReqBO.getUserId());
						agrAdjustPriceFormulaChange.setCreateTime(new Date());
						agrAdjustPriceFormulaChange.setIsDelete(Constant.IS_DELETE.byteValue());
						agrAdjustPriceFormulaChangeMapper.insertSelective(agrAdjustPriceFormulaChange);
					}
				}
			}
		}catch (Exception e){
			logger.error("新增协议明细业务服务初始化协议调价公式失败"+e);
			// addAgrDetailChange catches this and replaces it with its own generic error, so
			// callers never see this code.
			throw new BusinessException("RSP_CODE_DAO_ERROR",
					"初始化协议调价公式失败");
		}
	}
}
