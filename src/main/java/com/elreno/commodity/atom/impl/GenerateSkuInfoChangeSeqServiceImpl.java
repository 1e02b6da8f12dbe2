/*
 * Draws a new id for the sku information change temporary table from its database sequence and
 * returns it as the change id of a new response object. The mapper must be injected through the
 * setter before the call. Any failure in the fetch, such as a database error or an unset mapper,
 * is logged and rethrown as a BusinessException with code RSP_CODE_DAO_ERROR.
 */
package com.elreno.commodity.atom.impl;

import com.elreno.commodity.atom.GenerateSkuInfoChangeSeqService;
import com.elreno.commodity.atom.bo.GenerateSkuInfoChangeSeqRspBO;
import com.elreno.commodity.dao.SkuInfoChangeMapper;
import com.quanovio.plugin.base.exception.BusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***************************************************
 * 单品信息变更临时表生成序列原子服务实现
 *
 *
 *
 ***************************************************/
public class GenerateSkuInfoChangeSeqServiceImpl implements GenerateSkuInfoChangeSeqService {
    private static final Logger logger = LoggerFactory.getLogger(GenerateSkuInfoChangeSeqServiceImpl.class);
    /**
     * Captured once when the instance is created; changing the logger level afterwards has no
     * effect on these checks.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private SkuInfoChangeMapper skuInfoChangeMapper;

    /***************************************************
     * 注入的DAO
     *
     ***************************************************/
    public void setSkuInfoChangeMapper(SkuInfoChangeMapper skuInfoChangeMapper) {
        this.skuInfoChangeMapper = skuInfoChangeMapper;
    }
    @Override
    public GenerateSkuInfoChangeSeqRspBO generateSkuInfoChange() {
        if (isDebugEnabled) {
            logger.debug("单品信息变更临时表生成序列原子服务执行");
        }
        GenerateSkuInfoChangeSeqRspBO rsp = new GenerateSkuInfoChangeSeqRspBO();
        try {
            // 从DAO获取序列号
            Long seqId = skuInfoChangeMapper.generateSkuInfoChangeSeq();
            rsp.setChangeId(seqId);
            if (isDebugEnabled) {
                logger.debug("单品信息变更临时表生成序列原子服务出参:" + rsp.toString());
            }
            return rsp;
        }catch (Exception e) {
            logger.error("单品信息变更临时表生成序列原子服务出错-数据库操作异常"+e);
            // The caught exception is not attached as a cause, so only the log line above records
            // what went wrong.
            throw new BusinessException("RSP_CODE_DAO_ERROR","单品信息变更临时表生成序列原子服务出错-数据库操作异常");
        }
    }
}
