/*
 * Updates the stored price of one supplier SKU, looked up by external SKU id and supplier id, and
 * then publishes the change to a message queue. skuPriceUpdate checks both ids and loads the SKU.
 * It builds a SkuPrice whose member and sale prices are the agreement price times 1.04, then
 * updates the existing price rows or inserts a new one. The price rows read before the write go to
 * sendMsg, so the message can carry the previous agreement and market prices. Errors in the lookup
 * or write become a BusinessException, while errors in sending are only logged.
 */
package com.elreno.commodity.busi.impl;

import com.alibaba.fastjson.JSONObject;
import com.elreno.commodity.busi.SkuPriceUpdateService;
import com.elreno.commodity.busi.bo.SkuPriceUpdateReqBO;
import com.elreno.commodity.busi.bo.SkuPriceUpdateRspBO;
import com.elreno.commodity.constant.Constant;
import com.elreno.commodity.dao.SkuMapper;
import com.elreno.commodity.dao.SkuPriceMapper;
import com.elreno.commodity.intfce.bo.PriceChangeConsumerBO;
import com.elreno.commodity.intfce.vo.PriceChangeConsumerVO;
import com.elreno.commodity.po.Sku;
import com.elreno.commodity.po.SkuPrice;
import com.quanovio.commodity.config.TopicConfig;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.mq.proxy.ProxyMessage;
import com.quanovio.plugin.mq.proxy.ProxyMessageProducer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SkuPriceUpdateServiceImpl implements SkuPriceUpdateService {
	private static final Logger logger = LoggerFactory.getLogger(SkuPriceUpdateServiceImpl.class);
	/**
	 * Read once when the object is built, so later changes to the log level do not affect this
	 * flag.
	 */
	private final boolean isDebugEnabled	=	logger.isDebugEnabled();
	
	private SkuMapper skuMapper;
	
	private SkuPriceMapper skuPriceMapper;
	
    @Resource
    private TopicConfig topicConfig;
    @Resource(name = "priceChangeServiceProducer")
    private ProxyMessageProducer producer;
	
	public void setSkuMapper(SkuMapper skuMapper) {
		this.skuMapper = skuMapper;
	}
	public void setSkuPriceMapper(SkuPriceMapper skuPriceMapper) {
		this.skuPriceMapper = skuPriceMapper;
	}
	@Override
	public SkuPriceUpdateRspBO skuPriceUpdate(SkuPriceUpdateReqBO skuPriceUpdateReqBO) {
		if(isDebugEnabled){
			logger.debug("定时任务商品价格变更业务服务入参："+skuPriceUpdateReqBO.toString());
		}
		// Both checks run outside the try block, so their own BusinessException reaches the caller
		// unwrapped.
		if(null == skuPriceUpdateReqBO.getSupplierId()){
			throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "单品状态变更日志业务服务供应商ID[supplierId]不能为空");
		}
		if(null == skuPriceUpdateReqBO.getExtSkuId()){
			throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "单品状态变更日志业务服务供应商ID[extSkuId]不能为空");
		}
		try {
			SkuPriceUpdateRspBO skuPriceUpdateRspBO = new SkuPriceUpdateRspBO();
			
			Sku oldSku = skuMapper.selectByExtSkuIdAndSupplierId(skuPriceUpdateReqBO.getExtSkuId(), skuPriceUpdateReqBO.getSupplierId());
			
			// A missing SKU is not an exception: the response reports failure with a message, and
			// no price row is written and no message is sent.
			if(null == oldSku){
				skuPriceUpdateRspBO.setIsSuccess(false);
				skuPriceUpdateRspBO.setResultMsg("供应商["+skuPriceUpdateReqBO.getSupplierId()+"]的商品["+skuPriceUpdateReqBO.getExtSkuId()+"]在库中不存在");
			}else{
				// Read before the write so the result decides update versus insert and still holds
				// the previous prices for sendMsg.
				List<SkuPrice> skuPrices = skuPriceMapper.selectBySkuId(oldSku.getSkuId(), oldSku.getSupplierId());
				SkuPrice skuPrice = new SkuPrice();
				skuPrice.setSkuId(oldSku.getSkuId());
				skuPrice.setSupplierId(skuPriceUpdateReqBO.getSupplierId());
				skuPrice.setAgreementPrice(skuPriceUpdateReqBO.getAgreementPrice());
				skuPrice.setMarketPrice(skuPriceUpdateReqBO.getMarketPrice());
				
				// Both branches compute the same value, and longValue truncates, so an agreement
				// price of 999 gives 1038.96 and stores 1038.
				if(1L == skuPriceUpdateReqBO.getSupplierId().longValue()){
					//会员价=协议价格×1.04
					Double price=skuPriceUpdateReqBO.getAgreementPrice()*1.04;
					skuPrice.setMemberPrice(price.longValue());
					skuPrice.setSalePrice(price.longValue());
				}else{
					Double price=skuPriceUpdateReqBO.getAgreementPrice()*1.04;
					skuPrice.setMemberPrice(price.longValue());
					skuPrice.setSalePrice(price.longValue());
				}
				//已存在原单品价格？修改商品价格：插入
				if(!skuPrices.isEmpty()){
					// Only the update time is set here; the creation time, currency type and
					// delete flag are filled in only when a new row is inserted.
					skuPrice.setUpdateTime(new Date());
					skuPriceMapper.updateBySkuIdKey(skuPrice);
				}else{
					skuPrice.setCreateTime(new Date());
					skuPrice.setCurrencyType(0);
					skuPrice.setIsDelete(Constant.IS_DELETE);
					skuPriceMapper.insertSelective(skuPrice);
				}
				// Set before sending because sendMsg swallows its own failures, so the call still
				// reports success if publishing fails.
				skuPriceUpdateRspBO.setIsSuccess(true);
				
				//价格修改成功，放到消息队列
				sendMsg(skuPriceUpdateReqBO, skuPrices);
			}
			
			return skuPriceUpdateRspBO;
		} catch (Exception e) {
			// Any failure in the lookup or write is logged and replaced by a generic error, and
			// the original exception is not attached.
			logger.error("定时任务商品价格变更业务服务失败"+e);
        	throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "定时任务商品价格变更业务服务失败");
		}
	}
	
	/**
	 * 商品价格变更成功，发送消息
	 * @param skuPriceUpdateReqBO
	 * @param skuPrices
	 */
	private void sendMsg(SkuPriceUpdateReqBO skuPriceUpdateReqBO, List<SkuPrice> skuPrices) {
		try {
			PriceChangeConsumerBO priceChangeConsumerBO = new PriceChangeConsumerBO();
			List<PriceChangeConsumerVO> skus = new ArrayList<>();
			PriceChangeConsumerVO priceChangeConsumerVO = new PriceChangeConsumerVO();
			priceChangeConsumerVO.setAgreementPrice(skuPriceUpdateReqBO.getAgreementPrice());
			priceChangeConsumerVO.setExtSkuId(skuPriceUpdateReqBO.getExtSkuId());
			priceChangeConsumerVO.setMarketPrice(skuPriceUpdateReqBO.getMarketPrice());
			priceChangeConsumerVO.setCreateTime(new Date());
			// The previous prices come only from the first existing row; after an insert they stay
			// unset.
			if(!skuPrices.isEmpty()){
			priceChangeConsumerVO.setPreAgreementPrice(skuPrices.get(0).getAgreementPrice());
			priceChangeConsumerVO.setPreMarketPrice(skuPrices.get(0).getMarketPrice());
			}
			skus.add(priceChangeConsumerVO);
			priceChangeConsumerBO.setSkus(skus);
			priceChangeConsumerBO.setSupplierId(skuPriceUpdateReqBO.getSupplierId());
			// The payload is the whole BO serialized to JSON by fastjson, sent to the topic and
			// tag from TopicConfig, and no send result is read here.
			producer.sendOneway(new ProxyMessage(
                    topicConfig.getSkuPriceChangeTopicName(),
                    topicConfig.getSkuPriceChangeTagName(),
                    JSONObject.toJSONString(priceChangeConsumerBO)));
		} catch (Exception e) {
			logger.error("定时任务商品价格变更业务服务发送商品价格变更日志消费者服务消息失败"+e);
		}
		
	}
	
	

}
