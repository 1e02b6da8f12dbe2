/*
 * Records a product approval for each SKU named in a JSON message. onMessage parses the message
 * content into CreateApproveConsumerReqBO and reads its SKUs from SkuMapper for the given supplier
 * and SKU ids. getCatalogName maps those SKUs' commodity type ids to catalog names. It then builds
 * one BusiCreateExamineReqInfo per SKU, sharing the operator, type and result fields from the
 * message, and passes the batch to BusiCreateExamineService.createExamine. The two mappers and the
 * service must be injected through their setters before messages arrive. A failure during
 * processing returns RECONSUME_LATER instead of CONSUME_SUCCESS.
 */
package com.elreno.commodity.consumer;

import com.alibaba.fastjson.JSONObject;
import com.elreno.commodity.busi.BusiCreateExamineService;
import com.elreno.commodity.busi.bo.BusiCreateExamineReqBO;
import com.elreno.commodity.busi.bo.BusiCreateExamineReqInfo;
import com.elreno.commodity.dao.CommodityGuideCatalogMapper;
import com.elreno.commodity.dao.SkuMapper;
import com.elreno.commodity.intfce.bo.CreateApproveConsumerReqBO;
import com.elreno.commodity.intfce.vo.CreateApproveLogConsumerVO;
import com.quanovio.plugin.mq.proxy.DefaultProxyMessageConfig;
import com.quanovio.plugin.mq.proxy.ProxyMessage;
import com.quanovio.plugin.mq.proxy.ProxyMessageConsumer;
import com.quanovio.plugin.mq.proxy.status.ProxyConsumerStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 商品审核消息消费者
 * <p>
 * 功能：记录商品相关审核信息
 *
 */
public class CreateApproveLogConsumer extends DefaultProxyMessageConfig implements ProxyMessageConsumer {

    private static final Logger logger = LoggerFactory.getLogger(CreateApproveLogConsumer.class);

    private final boolean isDebugEnabled=logger.isDebugEnabled();

    private SkuMapper skuMapper;
    private BusiCreateExamineService busiCreateExamineService;
    private CommodityGuideCatalogMapper commodityGuideCatalogMapper;

    public void setSkuMapper(SkuMapper skuMapper) {
        this.skuMapper = skuMapper;
    }

    public void setCommodityGuideCatalogMapper(CommodityGuideCatalogMapper commodityGuideCatalogMapper) {
        this.commodityGuideCatalogMapper = commodityGuideCatalogMapper;
    }
    
    public void setBusiCreateExamineService(BusiCreateExamineService busiCreateExamineService) {
		this.busiCreateExamineService = busiCreateExamineService;
	}

	@Override
    public ProxyConsumerStatus onMessage(ProxyMessage message) {

        // JSON parsing runs before the try, so malformed content throws out of onMessage instead
        // of returning RECONSUME_LATER.
        CreateApproveConsumerReqBO createApproveConsumerReqBO = JSONObject.toJavaObject(JSONObject.parseObject(message.getContent()),CreateApproveConsumerReqBO.class);
        if(isDebugEnabled){
            logger.debug("审批信息生成消费者组合服务入参:"+createApproveConsumerReqBO.toString());
        }
        // A message without a sku block counts as consumed and records nothing.
        if(createApproveConsumerReqBO.getSku()==null){return ProxyConsumerStatus.CONSUME_SUCCESS;}
        try{

            BusiCreateExamineReqBO busiCreateExamineReqBO = new BusiCreateExamineReqBO();
            busiCreateExamineReqBO.setApprover(createApproveConsumerReqBO.getOperatorName());
            busiCreateExamineReqBO.setApproveType(createApproveConsumerReqBO.getOperateType());
            busiCreateExamineReqBO.setCreateLoginId(createApproveConsumerReqBO.getOperatorId());
            busiCreateExamineReqBO.setUpdateLoginId(createApproveConsumerReqBO.getOperatorId());
            busiCreateExamineReqBO.setSuggestContent(createApproveConsumerReqBO.getComment());
            busiCreateExamineReqBO.setRejectContent(createApproveConsumerReqBO.getRejectMsg());
            busiCreateExamineReqBO.setCreateTime(createApproveConsumerReqBO.getCreateTime());
            // An empty result, such as ids that do not belong to this supplier, skips
            // createExamine but still returns CONSUME_SUCCESS.
            List<CreateApproveLogConsumerVO> skus = skuMapper.selectCatalogBySkuIds(createApproveConsumerReqBO.getSku().getSupplierId(),createApproveConsumerReqBO.getSku().getSkuIds());
            // getCatalogName returns null for an empty SKU list, but that case never reaches the
            // isEmpty check below. If the catalog query failed, it also returns null, and
            // catalogMaps.isEmpty() then throws, which the catch turns into RECONSUME_LATER.
            List<Map<String,Object>> catalogMaps=getCatalogName(skus);
            if(!skus.isEmpty()){
                busiCreateExamineReqBO.setSupplierId(createApproveConsumerReqBO.getSku().getSupplierId());
                List<BusiCreateExamineReqInfo> busiCreateExamineSkuReqInfos = new ArrayList<BusiCreateExamineReqInfo>();
                for(CreateApproveLogConsumerVO sku : skus){
                    BusiCreateExamineReqInfo busiCreateExamineSkuReqInfo = new BusiCreateExamineReqInfo();
                    busiCreateExamineSkuReqInfo.setAgreementPrice(sku.getAgreementPrice());
                    busiCreateExamineSkuReqInfo.setMarketPrice(sku.getMarketPrice());
                    busiCreateExamineSkuReqInfo.setPubTime(sku.getPublishTime());
                    busiCreateExamineSkuReqInfo.setSkuId(sku.getSkuId());
                    busiCreateExamineSkuReqInfo.setSkuName(sku.getSkuName());
                    busiCreateExamineSkuReqInfo.setSupplierId(sku.getSupplierId());
                    busiCreateExamineSkuReqInfo.setSupplierName(sku.getSupplierName());
                    busiCreateExamineSkuReqInfo.setApproveType(createApproveConsumerReqBO.getOperateType());
                    busiCreateExamineSkuReqInfo.setSuccess(createApproveConsumerReqBO.getSuccess());
                    busiCreateExamineSkuReqInfo.setResultMsg(createApproveConsumerReqBO.getResultMsg());
                    busiCreateExamineSkuReqInfo.setBrandName(sku.getBrandName());
                    busiCreateExamineSkuReqInfo.setApproveSkuSate(createApproveConsumerReqBO.getApproveSkuState());
                    // Each record's own create time is the consume time, while the request-level
                    // create time comes from the message.
                    busiCreateExamineSkuReqInfo.setCreateTime(new Date());
                    if(!catalogMaps.isEmpty()){
                        for(Map<String,Object> map:catalogMaps){
                            // A map matches when its COMMODITY_TYPE_ID equals the SKU's type id.
                            // If several maps match, the last one's CATALOG_NAME wins. With no
                            // match, the catalog stays unset. For example, a SKU of type 7 takes
                            // the name from the row whose COMMODITY_TYPE_ID is 7.
                            if(map.get("COMMODITY_TYPE_ID").equals(sku.getCommodityTypeId())){
                                busiCreateExamineSkuReqInfo.setSkuCatalog((String)map.get("CATALOG_NAME"));
                            }
                        }
                    }
                    busiCreateExamineSkuReqInfos.add(busiCreateExamineSkuReqInfo);
                }
                busiCreateExamineReqBO.setCreateExamineInfos(busiCreateExamineSkuReqInfos);
                busiCreateExamineService.createExamine(busiCreateExamineReqBO);
            }
        }catch (Exception e){
            logger.error("单品状态变更日志消费者组合服务失败："+e);
            // Only failures raised after the sku check land here.
            return ProxyConsumerStatus.RECONSUME_LATER;

        }
        return ProxyConsumerStatus.CONSUME_SUCCESS;
    }

    /**生成审批消息时，需要将商品类型转化为类目
     * @param skus 单品列表
     * @return 类目名称列表，列表为空或查询失败时返回null
     */
    private List<Map<String,Object>> getCatalogName(List<CreateApproveLogConsumerVO> skus) {
        // Query failures are caught here, logged with their stack trace and reported as null, so
        // onMessage does not see the original exception.
        try{
            List<Long> commodityTypeIds = new ArrayList<>();
            // Returns null rather than an empty list when there are no SKUs.
            if(skus.isEmpty()) {return null;}
            for(CreateApproveLogConsumerVO sku :skus){
                // Type ids are collected per SKU without removing duplicates, so two SKUs of the
                // same type add that id twice.
                commodityTypeIds.add(sku.getCommodityTypeId());
            }
            return commodityGuideCatalogMapper.selectCatalogNameByTypeIds(commodityTypeIds);

        }catch (Exception e){
            logger.error("单品状态变更日志消费者组合服务根据类型ID批量查询类目名称失败", e);
        }
     return null;
    }
}
