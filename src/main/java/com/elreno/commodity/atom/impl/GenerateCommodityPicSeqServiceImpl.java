/*
 * Hands out the next commodity picture ID by reading a sequence value through the injected picture
 * mapper and wrapping it in a response object. The only state is the mapper reference set by the
 * setter, which the generator reads on every call. Each call makes one mapper query and creates a
 * fresh response.
 */
package com.elreno.commodity.atom.impl;

import com.elreno.commodity.atom.GenerateCommodityPicSeqService;
import com.elreno.commodity.atom.bo.GenerateCommodityPicSeqRspBO;
import com.elreno.commodity.dao.CommodityPicMapper;
import com.quanovio.plugin.base.exception.BusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***************************************************
 * 商品图片生成序列原子服务实现
 *
 *
 *
 ***************************************************/
public class GenerateCommodityPicSeqServiceImpl implements GenerateCommodityPicSeqService {
    private static final Logger logger = LoggerFactory.getLogger(GenerateCommodityPicSeqServiceImpl.class);
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private CommodityPicMapper commodityPicMapper;

    /***************************************************
     * 注入的DAO
     *
     ***************************************************/
    public void setCommodityPicMapper(CommodityPicMapper commodityPicMapper) {
        this.commodityPicMapper = commodityPicMapper;
    }
    @Override
    public GenerateCommodityPicSeqRspBO generateCommodityPicSeq() {
        if (isDebugEnabled) {
            logger.debug("商品图片生成序列原子服务执行");
        }
        GenerateCommodityPicSeqRspBO generateCommodityPicSeqRspBO = new GenerateCommodityPicSeqRspBO();
        try {
            // 从DAO获取序列号
            Long seqId = commodityPicMapper.generateCommodityPicSeq();
            // The value is stored as returned, so a null from the mapper yields a response with a
            // null picture ID rather than an error.
            generateCommodityPicSeqRspBO.setCommodityPicId(seqId);
            if (isDebugEnabled) {
                logger.debug("商品图片生成序列原子服务出参："+generateCommodityPicSeqRspBO.toString());
            }
            return generateCommodityPicSeqRspBO;
        }catch (Exception e) {
            logger.error("商品图片生成序列原子服务出错-数据库操作异常"+e);
            // Catching Exception means even a NullPointerException from an unset mapper reaches
            // callers as this DAO error code, with the original exception kept as the cause.
            throw new BusinessException("RSP_CODE_DAO_ERROR","商品图片生成序列原子服务出错-数据库操作异常",e);
        }
    }
}
