/*
 * Fetches the next sku id from a database sequence through the injected mapper and returns it in a
 * new response object. The mapper must be set before the call. Any exception during the fetch, an
 * unset mapper included, is logged and rethrown as a BusinessException with code
 * RSP_CODE_DAO_ERROR.
 */
package com.elreno.commodity.atom.impl;

import com.elreno.commodity.atom.GenerateSkuSeqService;
import com.elreno.commodity.atom.bo.GenerateSkuSeqRspBO;
import com.elreno.commodity.dao.SkuMapper;
import com.quanovio.plugin.base.exception.BusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***************************************************
 * 单品生成序列原子服务实现
 *
 *
 *
 ***************************************************/
public class GenerateSkuSeqServiceImpl implements GenerateSkuSeqService {
    private static final Logger logger = LoggerFactory.getLogger(GenerateSkuSeqServiceImpl.class);
    /**
     * Fixed at construction, so the debug checks reflect the logger level at that moment.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private SkuMapper skuMapper;

    /***************************************************
     * 注入的DAO
     *
     ***************************************************/
    public void setSkuMapper(SkuMapper skuMapper) {
        this.skuMapper = skuMapper;
    }
    @Override
    public GenerateSkuSeqRspBO generateSkuSeq() {
        if (isDebugEnabled) {
            logger.debug("单品生成序列原子服务执行");
        }
        GenerateSkuSeqRspBO generateSkuSeqRspBO = new GenerateSkuSeqRspBO();
        try {
            // 从DAO获取序列号
            Long seqId = skuMapper.generateSkuSeq();
            generateSkuSeqRspBO.setSkuId(seqId);
            if (isDebugEnabled) {
                logger.debug("单品生成序列原子服务出参："+generateSkuSeqRspBO.toString());
            }
            return generateSkuSeqRspBO;
        }catch (Exception e) {
            logger.error("单品生成序列原子服务出错-数据库操作异常"+e);
            // The caught exception is passed as the cause, so callers can still reach the
            // underlying database error and its stack trace.
            throw new BusinessException("RSP_CODE_DAO_ERROR","单品生成序列原子服务出错-数据库操作异常",e);
        }
    }
}
