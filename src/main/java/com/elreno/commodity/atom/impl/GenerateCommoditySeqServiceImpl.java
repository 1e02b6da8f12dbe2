/*
 * Fetches the next commodity id from a database sequence through the injected mapper and returns
 * it in a new response object. The mapper must be set through the setter before the service is
 * called. Any exception in the fetch, including a NullPointerException from an unset mapper, is
 * logged and rethrown as a BusinessException with code RSP_CODE_DAO_ERROR.
 */
package com.elreno.commodity.atom.impl;

import com.elreno.commodity.atom.GenerateCommoditySeqService;
import com.elreno.commodity.atom.bo.GenerateCommoditySeqRspBO;
import com.elreno.commodity.dao.CommodityMapper;
import com.quanovio.plugin.base.exception.BusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***************************************************
 * 商品生成序列原子服务实现
 *
 *
 *
 ***************************************************/
public class GenerateCommoditySeqServiceImpl implements GenerateCommoditySeqService {
    private static final Logger logger = LoggerFactory.getLogger(GenerateCommoditySeqServiceImpl.class);
    /**
     * Read once when the instance is built, so later changes to the logger level do not affect the
     * debug checks below.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private CommodityMapper commodityMapper;

    /***************************************************
     * 注入的DAO
     *
     ***************************************************/
    public void setCommodityMapper(CommodityMapper commodityMapper) {
        this.commodityMapper = commodityMapper;
    }
    @Override
    public GenerateCommoditySeqRspBO generateCommoditySeq() {
        if (isDebugEnabled) {
            logger.debug("商品生成序列原子服务执行");
        }
        GenerateCommoditySeqRspBO generateCommoditySeqRspBO = new GenerateCommoditySeqRspBO();
        try {
            // 从DAO获取序列号
            Long seqId = commodityMapper.generateCommoditySeq();
            // The id is stored exactly as the mapper returns it; no null check is made.
            generateCommoditySeqRspBO.setCommodityId(seqId);
            if (isDebugEnabled) {
                logger.debug("商品生成序列原子服务出参："+generateCommoditySeqRspBO.toString());
            }
            return generateCommoditySeqRspBO;
        }catch (Exception e) {
            // Only the exception's text goes into this log line; the stack trace travels as the
            // cause of the rethrown exception.
            logger.error("商品生成序列原子服务出错-数据库操作异常"+e);
            throw new BusinessException("RSP_CODE_DAO_ERROR","商品生成序列原子服务出错-数据库操作异常",e);
        }
    }
}
