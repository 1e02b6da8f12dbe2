/*
 * Hands out a new framework agreement ID for a supplier by taking the next database sequence value
 * from the injected SupplierAgreementMapper and wrapping it in a response object.
 * setSupplierAgreementMapper must be called before generatesupplierAgrSeq, since the mapper starts
 * unset. Any exception during the fetch is logged and replaced by a BusinessException with code
 * RSP_CODE_DAO_ERROR that carries only a message text.
 */
package com.elreno.commodity.atom.impl;

import com.elreno.commodity.atom.GeneratesupplierAgrSeqService;
import com.elreno.commodity.atom.bo.GenerateSupplierAgrSeqRspBO;
import com.elreno.commodity.dao.SupplierAgreementMapper;
import com.quanovio.plugin.base.exception.BusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 供应商框架协议签订生成序列原子服务的实现
 *
 */
public class GeneratesupplierAgrSeqServiceImpl implements GeneratesupplierAgrSeqService {

    private static final Logger logger = LoggerFactory.getLogger(GeneratesupplierAgrSeqServiceImpl.class);

    /**
     * Taken once when the instance is built, so later logger level changes leave this object's
     * debug output as it was.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private SupplierAgreementMapper supplierAgreementMapper;

    /**
     * 设置supplierAgreementMapper
     * 
     * @param supplierAgreementMapper
     */
    public void setSupplierAgreementMapper(SupplierAgreementMapper supplierAgreementMapper) {
        this.supplierAgreementMapper = supplierAgreementMapper;
    }

    @Override
    public GenerateSupplierAgrSeqRspBO generatesupplierAgrSeq() {
        if(isDebugEnabled) {
            logger.debug("框架协议生成序列原子服务执行");
        }

        GenerateSupplierAgrSeqRspBO generateSupplierAgrSeqRspBO = new GenerateSupplierAgrSeqRspBO();

        try {
            // No check follows, so a null from the mapper is set on the response as it is.
            Long agreementId = supplierAgreementMapper.generateSupplierAgrSeq();
            generateSupplierAgrSeqRspBO.setAgreementId(agreementId);

            if(isDebugEnabled) {
                logger.debug("框架协议生成序列原子服务出参：" + generateSupplierAgrSeqRspBO.toString());
            }

            return generateSupplierAgrSeqRspBO;
        } catch (Exception e) {
            // The exception is appended as text, so the log keeps its toString but no stack trace.
            logger.error("框架协议生成序列原子服务出错-数据库操作异常"+e);
            throw new BusinessException("RSP_CODE_DAO_ERROR", 
                    "框架协议生成序列原子服务出错-数据库操作异常");
        }

    }

}
