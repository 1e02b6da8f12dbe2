/*
 * Hands out a new single-item spec ID by asking the injected SkuSpecMapper for the next database
 * sequence value and wrapping it in a response object. The mapper must be set through
 * setSkuSpecMapper before generateSkuSpecSeq runs. Any exception during the fetch, including one
 * from an unset mapper, is logged and rethrown as a BusinessException with code RSP_CODE_DAO_ERROR
 * and the original exception as its cause.
 */
package com.elreno.commodity.atom.impl;

import com.elreno.commodity.atom.GenerateSkuSpecSeqService;
import com.elreno.commodity.atom.bo.GenerateSkuSpecSeqRspBO;
import com.elreno.commodity.dao.SkuSpecMapper;
import com.quanovio.plugin.base.exception.BusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 单品规格生成序列
 *
 */
public class GenerateSkuSpecSeqServiceImpl implements GenerateSkuSpecSeqService {

    private static final Logger logger = LoggerFactory.getLogger(GenerateSkuSpecSeqServiceImpl.class);
    /**
     * Read once when the instance is built, so a later change of logger level does not switch this
     * object's debug output on or off.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();    

    private SkuSpecMapper skuSpecMapper;

    /**
     * 设置skuSpecMapper
     * 
     * @param skuSpecMapper
     */
    public void setSkuSpecMapper(SkuSpecMapper skuSpecMapper) {
        this.skuSpecMapper = skuSpecMapper;
    }

    @Override
    public GenerateSkuSpecSeqRspBO generateSkuSpecSeq() {
        if(isDebugEnabled) {
            logger.debug("单品规格生成序列原子服务执行");
        }
        
        GenerateSkuSpecSeqRspBO generateSkuSpecRspBO = new GenerateSkuSpecSeqRspBO();
        
        try {
            Long seqId = skuSpecMapper.generateSkuSpecSeq();
            generateSkuSpecRspBO.setSkuSpecId(seqId);

            if(isDebugEnabled) {
                logger.debug("单品规格生成序列原子服务出参：" + generateSkuSpecRspBO.toString());
            }

            return generateSkuSpecRspBO;
        } catch (Exception e) {
            logger.error("单品规格生成序列原子服务出错-数据库操作异常"+e);
            throw new BusinessException("RSP_CODE_DAO_ERROR", 
                    "单品规格生成序列原子服务出错-数据库操作异常", e);
        }

    }

}
