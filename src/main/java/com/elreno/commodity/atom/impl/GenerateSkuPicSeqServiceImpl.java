/*
 * Supplies a new SKU picture ID by reading the next sequence value through the injected SKU
 * picture mapper and wrapping it in a response object. Each call issues one mapper query and sets
 * the ID on a new response. It logs that response at debug level when enabled and turns any
 * failure into a BusinessException with code RSP_CODE_DAO_ERROR.
 */
package com.elreno.commodity.atom.impl;

import com.elreno.commodity.atom.GenerateSkuPicSeqService;
import com.elreno.commodity.atom.bo.GenerateSkuPicSeqRspBO;
import com.elreno.commodity.dao.SkuPicMapper;
import com.quanovio.plugin.base.exception.BusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***************************************************
 * 单品图片生成序列原子服务实现
 *
 *
 *
 ***************************************************/
public class GenerateSkuPicSeqServiceImpl implements GenerateSkuPicSeqService {
    private static final Logger logger = LoggerFactory.getLogger(GenerateSkuPicSeqServiceImpl.class);
    /**
     * Fixed per instance: debug output appears only if debug was enabled when this service object
     * was created.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private SkuPicMapper skuPicMapper;

    /***************************************************
     * 注入的DAO
     *
     ***************************************************/
    public void setSkuPicMapper(SkuPicMapper skuPicMapper) {
        this.skuPicMapper = skuPicMapper;
    }
    @Override
    public GenerateSkuPicSeqRspBO generateSkuPicSeq() {
        if (isDebugEnabled) {
            logger.debug("单品图片生成序列原子服务执行");
        }
        GenerateSkuPicSeqRspBO generateSkuPicSeqRspBO = new GenerateSkuPicSeqRspBO();
        try {
            // 从DAO获取序列号
            Long seqId = skuPicMapper.generateSkuPicSeq();
            generateSkuPicSeqRspBO.setSkuPicId(seqId);
            if (isDebugEnabled) {
                logger.debug("单品图片生成序列原子服务出参："+generateSkuPicSeqRspBO.toString());
            }
            return generateSkuPicSeqRspBO;
        }catch (Exception e) {
            logger.error("单品图片生成序列原子服务出错-数据库操作异常"+e);
            throw new BusinessException("RSP_CODE_DAO_ERROR","单品图片生成序列原子服务出错-数据库操作异常",e);
        }
    }
}
