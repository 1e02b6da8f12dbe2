/*
 * Produces a new SKU ID by pulling the next sequence value from the injected SKU mapper and
 * returning it inside a response object. Debug output around the call is guarded by a flag
 * captured at construction. Database failures are converted into a BusinessException carrying code
 * RSP_CODE_DAO_ERROR.
 */
package com.elreno.commodity.atom.impl;

import com.elreno.commodity.atom.GeneratePASkuSeqService;
import com.elreno.commodity.atom.bo.GeneratePASkuSeqRspBO;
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
public class GeneratePASkuSeqServiceImpl implements GeneratePASkuSeqService {
    private static final Logger logger = LoggerFactory.getLogger(GeneratePASkuSeqServiceImpl.class);
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private SkuMapper skuMapper;

    /***************************************************
     * 注入的DAO
     *
     ***************************************************/
    public void setSkuMapper(SkuMapper skuMapper) {
        // Must run before generatePASkuSeq; without it the mapper call fails and the caller gets
        // the DAO error instead of an ID.
        this.skuMapper = skuMapper;
    }
    @Override
    public GeneratePASkuSeqRspBO generatePASkuSeq() {
        if (isDebugEnabled) {
            logger.debug("单品生成序列原子服务执行");
        }
        GeneratePASkuSeqRspBO generatePASkuSeqRspBO = new GeneratePASkuSeqRspBO();
        try {
            // 从DAO获取序列号
            Long seqId = skuMapper.generatePASkuSeq();
            generatePASkuSeqRspBO.setSkuId(seqId);
            // The flag check avoids building the toString message when debug logging was off at
            // construction time.
            if (isDebugEnabled) {
                logger.debug("单品生成序列原子服务出参："+generatePASkuSeqRspBO.toString());
            }
            return generatePASkuSeqRspBO;
        }catch (Exception e) {
            logger.error("单品生成序列原子服务出错-数据库操作异常"+e);
            throw new BusinessException("RSP_CODE_DAO_ERROR","单品生成序列原子服务出错-数据库操作异常",e);
        }
    }
}
