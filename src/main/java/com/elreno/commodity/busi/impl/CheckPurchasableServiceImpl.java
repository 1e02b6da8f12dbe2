/*
 * Answers whether one supplier's SKU can be bought. It loads the SKU by SKU ID and supplier ID,
 * then sets the flag to 1 only when a row exists and its status equals the shelved constant, and
 * to 0 otherwise. Any failure in the lookup is logged and rethrown as a service-error
 * BusinessException.
 */
package com.elreno.commodity.busi.impl;

import com.elreno.commodity.busi.CheckPurchasableService;
import com.elreno.commodity.busi.bo.CheckPurchasableReqBO;
import com.elreno.commodity.busi.bo.CheckPurchasableRspBO;
import com.elreno.commodity.constant.Constant;
import com.elreno.commodity.dao.SkuMapper;
import com.elreno.commodity.po.Sku;
import com.quanovio.plugin.base.exception.BusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 商品是否可购买业务服务实现：铺货商的商品已上架时可购买（purchasableFlag 1），否则不可购买（0）
 */
public class CheckPurchasableServiceImpl implements CheckPurchasableService {

    private static final Logger logger = LoggerFactory.getLogger(CheckPurchasableServiceImpl.class);

    /**
     * Read once when the instance is built, so later changes to the log level do not turn the
     * entry log on or off.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private SkuMapper skuMapper;

    public void setSkuMapper(SkuMapper skuMapper) {
        this.skuMapper = skuMapper;
    }

    @Override
    public CheckPurchasableRspBO checkPurchasable(CheckPurchasableReqBO checkPurchasableReqBO) {
        if (isDebugEnabled) {
            logger.debug("商品是否可购买业务服务入参：" + checkPurchasableReqBO.toString());
        }
        try {
            Sku sku = skuMapper.selectBySkuIdAndSupplierId(checkPurchasableReqBO.getSkuId(), checkPurchasableReqBO.getSupplierId());
            CheckPurchasableRspBO checkPurchasableRspBO = new CheckPurchasableRspBO();
            // The constant is on the left of equals, so a null status counts as not shelved.
            // Status 2 gives 1, status 4 (frozen) gives 0, and no matching row gives 0 rather than
            // an error.
            checkPurchasableRspBO.setPurchasableFlag(sku != null && Constant.SKU_STATUS_SHELVED.equals(sku.getSkuStatus()) ? 1 : 0);
            return checkPurchasableRspBO;
        } catch (Exception e) {
            logger.error("商品是否可购买业务服务失败：" + e);
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "商品是否可购买业务服务失败");
        }
    }
}
