/*
 * Fetches the next property value list ID from the injected property value mapper's sequence and
 * returns it in a response object. The caller receives either a response holding that ID or a
 * BusinessException with code RSP_CODE_DAO_ERROR. It never receives a partly filled response,
 * because the return sits inside the same try as the mapper call.
 */
package com.elreno.commodity.atom.impl;

import com.elreno.commodity.atom.GeneratePropValueListSeqService;
import com.elreno.commodity.atom.bo.GeneratePropValueListSeqRspBO;
import com.elreno.commodity.dao.PropValueListMapper;
import com.quanovio.plugin.base.exception.BusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***************************************************
 * 属性值序列生成原子服务实现
 *
 *
 *
 ***************************************************/
public class GeneratePropValueListSeqServiceImpl implements GeneratePropValueListSeqService {
    private static final Logger logger = LoggerFactory.getLogger(GeneratePropValueListSeqServiceImpl.class);
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private PropValueListMapper propValueListMapper;

    /***************************************************
     * 注入的DAO
     *
     ***************************************************/
    public void setPropValueListMapper(PropValueListMapper propValueListMapper) {
        this.propValueListMapper = propValueListMapper;
    }
    @Override
    public GeneratePropValueListSeqRspBO generatePropValueListSeq() {
        if (isDebugEnabled) {
            logger.debug("属性值序列生成原子服务执行");
        }
        // Created before the try so it is ready for the ID; if the mapper throws, this object is
        // discarded.
        GeneratePropValueListSeqRspBO generatePropValueListSeqRspBO = new GeneratePropValueListSeqRspBO();
        try {
            // 从DAO获取序列号
            Long seqId = propValueListMapper.generatePropValueListSeq();
            generatePropValueListSeqRspBO.setPropValueListId(seqId);
            if (isDebugEnabled) {
                logger.debug("属性值序列生成原子服务出参："+generatePropValueListSeqRspBO.toString());
            }
            return generatePropValueListSeqRspBO;
        }catch (Exception e) {
            // The error log records only the exception's text; the full cause travels with the
            // BusinessException thrown next.
            logger.error("属性值序列生成原子服务出错-数据库操作异常"+e);
            throw new BusinessException("RSP_CODE_DAO_ERROR","属性值序列生成原子服务出错-数据库操作异常",e);
        }
    }
}
