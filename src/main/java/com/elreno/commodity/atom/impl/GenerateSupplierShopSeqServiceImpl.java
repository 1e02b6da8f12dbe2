/*
 * Hands out a new supplier shop ID by taking the next database sequence value from the injected
 * SupplierShopMapper and returning it inside a response object. setSupplierShopMapper must be
 * called before generateSupplierShopSeq, because the mapper starts unset. Any exception raised
 * while fetching, including one from a missing mapper, is logged and rethrown as a
 * BusinessException with code RSP_CODE_DAO_ERROR, keeping the original exception as its cause.
 */
package com.elreno.commodity.atom.impl;

import com.elreno.commodity.atom.GenerateSupplierShopSeqService;
import com.elreno.commodity.atom.bo.GenerateSupplierShopSeqRspBO;
import com.elreno.commodity.dao.SupplierShopMapper;
import com.quanovio.plugin.base.exception.BusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 供应商店铺生成序列原子服务的实现
 *
 */
public class GenerateSupplierShopSeqServiceImpl implements GenerateSupplierShopSeqService {

    private static final Logger logger = LoggerFactory.getLogger(GenerateSupplierShopSeqServiceImpl.class);

    /**
     * Captured once at construction, so the debug checks below follow the logger level as it stood
     * when this object was created.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private SupplierShopMapper supplierShopMapper;

    /**
     * 设置supplierShopMapper
     * 
     * @param supplierShopMapper
     */
    public void setSupplierShopMapper(SupplierShopMapper supplierShopMapper) {
        this.supplierShopMapper = supplierShopMapper;
    }

    @Override
    public GenerateSupplierShopSeqRspBO generateSupplierShopSeq() {
        if(isDebugEnabled) {
            logger.debug("供应商店铺生成序列原子服务的实现执行");
        }

        GenerateSupplierShopSeqRspBO generateSupplierShopSeqRspBO = new GenerateSupplierShopSeqRspBO();

        try {
            // The value is not checked, so a null from the mapper reaches the response unchanged.
            Long seqId = supplierShopMapper.generateSupplierShopSeq();
            generateSupplierShopSeqRspBO.setSupplierShopId(seqId);

            if(isDebugEnabled) {
                logger.debug("供应商店铺生成序列原子服务的实现出参：" + generateSupplierShopSeqRspBO.toString());
            }

            return generateSupplierShopSeqRspBO;
        } catch (Exception e) {
            logger.error("供应商店铺生成序列原子服务的实现出错-数据库操作异常"+e);
            throw new BusinessException("RSP_CODE_DAO_ERROR", 
                    "供应商店铺生成序列原子服务的实现出错-数据库操作异常", e);
        }

    }

}
