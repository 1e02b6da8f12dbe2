/*
 * Fetches the next approval-log id from a database sequence through the injected mapper and
 * returns it as the approve id of a new response object. The mapper has to be injected before the
 * call. Every exception in the try block, an unset mapper included, is logged and turned into a
 * BusinessException with code RSP_CODE_DAO_ERROR.
 */
package com.elreno.commodity.atom.impl;

import com.elreno.commodity.atom.GenerateSkuApproveLogSeqService;
import com.elreno.commodity.atom.bo.GenerateSkuApproveLogSeqRspBO;
import com.elreno.commodity.dao.SkuApproveLogMapper;
import com.quanovio.plugin.base.exception.BusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***************************************************
 * 审批日志序列原子服务实现
 *
 *
 *
 ***************************************************/
public class GenerateSkuApproveLogSeqServiceImpl implements GenerateSkuApproveLogSeqService {
    private static final Logger logger = LoggerFactory.getLogger(GenerateSkuApproveLogSeqServiceImpl.class);
    /**
     * Evaluated once per instance, so the debug checks keep the logger level seen at construction.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private SkuApproveLogMapper skuApproveLogMapper;

    /***************************************************
     * 注入的DAO
     *
     ***************************************************/
    public void setSkuApproveLogMapper(SkuApproveLogMapper skuApproveLogMapper) {
        this.skuApproveLogMapper = skuApproveLogMapper;
    }
    @Override
    public GenerateSkuApproveLogSeqRspBO generateSkuApproveLogSeq() {
        if (isDebugEnabled) {
            logger.debug("审批日志序列原子服务执行");
        }
        GenerateSkuApproveLogSeqRspBO generateSkuApproveLogSeqRspBO = new GenerateSkuApproveLogSeqRspBO();
        try {
            // 从DAO获取序列号

            Long skuApproveLogId = skuApproveLogMapper.generateSkuApproveLogSeq();

            // The sequence value is copied unchecked; a null from the mapper ends up as a null
            // approve id.
            generateSkuApproveLogSeqRspBO.setApproveId(skuApproveLogId);

            if (isDebugEnabled) {
                logger.debug("审批日志序列原子服务出参："+generateSkuApproveLogSeqRspBO.toString());
            }
            return generateSkuApproveLogSeqRspBO;
        }catch (Exception e) {
            logger.error("审批日志序列原子服务出错-数据库操作异常"+e);
            // No cause is attached here, so the underlying exception's details survive only in the
            // error log line above.
            throw new BusinessException("RSP_CODE_DAO_ERROR","单品生成序列原子服务出错-数据库操作异常");
        }
    }
}
