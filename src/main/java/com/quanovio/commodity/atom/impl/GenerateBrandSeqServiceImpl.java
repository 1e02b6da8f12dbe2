/*
 * Produces a new brand id by asking BrandMapper for the next sequence value and wrapping it in a
 * GenerateBrandSeqRspBO. Any exception from the mapper call is logged and rethrown as a
 * BusinessException with code RSP_CODE_DAO_ERROR and the original cause attached.
 */
package com.quanovio.commodity.atom.impl;

import com.elreno.commodity.atom.GenerateBrandSeqService;
import com.elreno.commodity.atom.bo.GenerateBrandSeqRspBO;
import com.elreno.commodity.dao.BrandMapper;
import com.quanovio.plugin.base.exception.BusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能说明：品牌ID生成序列原子服务
 */
public class GenerateBrandSeqServiceImpl implements GenerateBrandSeqService{

    // 日志
    private static final Logger logger = LoggerFactory.getLogger(GenerateBrandSeqServiceImpl.class);
    /**
     * Read once when the instance is created, so changing the log level later does not switch this
     * object's debug output on or off.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private BrandMapper brandMapper;

    /**
     * If this is never called, the mapper call in generateBrandSeq fails inside the try and
     * surfaces as the DAO error.
     */
    public void setBrandMapper(BrandMapper brandMapper) {
        this.brandMapper = brandMapper;
    }

    @Override
    public GenerateBrandSeqRspBO generateBrandSeq() {
        if (isDebugEnabled){
            logger.debug("品牌ID生成序列原子服务执行");
        }
        GenerateBrandSeqRspBO generateBrandSeqRspBO = new GenerateBrandSeqRspBO();
        try {
            Long seqId = brandMapper.generateBrandSeq();
            generateBrandSeqRspBO.setBrandId(seqId);
            if (isDebugEnabled){
                logger.debug("品牌ID生成序列原子服务出参:"+generateBrandSeqRspBO.toString());
            }
            return generateBrandSeqRspBO;
        } catch (Exception e) {
            logger.error("品牌ID生成序列原子服务出错-数据库操作异常"+e);
            throw new BusinessException("RSP_CODE_DAO_ERROR",
                    "品牌ID生成序列原子服务出错-数据库操作异常", e);
        }
    }
}
