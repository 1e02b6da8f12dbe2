/*
 * Checks, for one supplier, whether every requested SKU id appears among the ids that
 * SkuPicMapper.selectSkuIdsWithPic returns, and reports the answer as picExit. Input is validated
 * first and rejected with a parameter BusinessException. The lookup and set comparison then run
 * inside a try block that turns any failure into a service-error BusinessException. The mapper
 * must be injected through setSkuPicMapper before the first call.
 */
package com.quanovio.commodity.busi.distribute.extend.impl;

import com.elreno.commodity.dao.SkuPicMapper;
import com.quanovio.commodity.busi.distribute.extend.SkuPublishOnShelfExtService;
import com.quanovio.commodity.busi.distribute.extend.bo.SkuPublishOnShelfExtReqBO;
import com.quanovio.commodity.busi.distribute.extend.bo.SkuPublishOnShelfExtRspBO;
import com.quanovio.plugin.base.exception.BusinessException;

import java.util.HashSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 商品发布上架扩展服务：发布上架的商品必须已维护图片
 */
public class SkuPublishOnShelfExtServiceImpl implements SkuPublishOnShelfExtService {

    private static final Logger logger = LoggerFactory.getLogger(SkuPublishOnShelfExtServiceImpl.class);
    /**
     * Read once when the instance is built, so a later change to the log level does not switch
     * this instance's debug output on or off.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private SkuPicMapper skuPicMapper;

    public void setSkuPicMapper(SkuPicMapper skuPicMapper) {
        // Without this injection the mapper call throws NullPointerException, which the catch
        // below reports as a query failure.
        this.skuPicMapper = skuPicMapper;
    }

    @Override
    public SkuPublishOnShelfExtRspBO skuPublishOnShelfExt(SkuPublishOnShelfExtReqBO skuPublishOnShelfExtReqBO) {
        if (isDebugEnabled) {
            logger.debug("商品发布上架扩展服务入参：" + skuPublishOnShelfExtReqBO.toString());
        }
        // These validation exceptions are thrown before the try block, so they reach the caller
        // unchanged rather than being rewrapped.
        if (null == skuPublishOnShelfExtReqBO.getSupplierId()) {
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "商品发布上架扩展服务供应商ID[supplierId]不能为空");
        }
        List<Long> skuIds = skuPublishOnShelfExtReqBO.getSkuIds();
        if (null == skuIds || skuIds.isEmpty()) {
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "商品发布上架扩展服务商品ID集合[skuIds]不能为空");
        }
        try {
            // A null list from the mapper makes new HashSet throw NullPointerException, which ends
            // in the same service-error exception.
            List<Long> skuIdsWithPic = skuPicMapper.selectSkuIdsWithPic(skuPublishOnShelfExtReqBO.getSupplierId(), skuIds);
            SkuPublishOnShelfExtRspBO rsp = new SkuPublishOnShelfExtRspBO();
            // For example, skuIds [1, 2, 3] against returned ids [1, 3] gives false because 2 is
            // absent; repeated or extra ids in either list do not change the answer.
            rsp.setPicExit(new HashSet<>(skuIdsWithPic).containsAll(skuIds));
            if (isDebugEnabled) {
                logger.debug("商品发布上架扩展服务出参：" + rsp.toString());
            }
            return rsp;
        } catch (Exception e) {
            // Concatenating e writes only its toString to the log, not its stack trace.
            logger.error("商品发布上架扩展服务查询商品图片失败" + e);
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "商品发布上架扩展服务查询商品图片失败");
        }
    }
}
