/*
 * Gets the next agreement change ID from AgreementChangeMapper and wraps it in a
 * GenerateAgrChangeSeqRspBO. The mapper must be injected through its setter before the first call.
 * Any failure is turned into a BusinessException.
 */
package com.elreno.commodity.atom.impl;

import com.elreno.commodity.atom.GenerateAgrChangeSeqService;
import com.elreno.commodity.atom.bo.GenerateAgrChangeSeqRspBO;
import com.elreno.commodity.dao.AgreementChangeMapper;
import com.quanovio.plugin.base.exception.BusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 供货协议变更ID生成序列原子服务的实现
 */
public class GenerateAgrChangeSeqServiceImpl implements GenerateAgrChangeSeqService {

    private static final Logger logger = LoggerFactory.getLogger(GenerateAgrChangeSeqServiceImpl.class);

    /**
     * Read once when the instance is built, so a later change to the log level does not switch
     * debug output on or off for this object.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    /**
     * Set only through the setter below. If it is left unset, the call fails with a
     * NullPointerException, which the catch block reports as a DAO error.
     */
    private AgreementChangeMapper agreementChangeMapper;

    public void setAgreementChangeMapper(AgreementChangeMapper agreementChangeMapper) {
        this.agreementChangeMapper = agreementChangeMapper;
    }

    @Override
    public GenerateAgrChangeSeqRspBO generateAgrChangeSeq() {
        if (isDebugEnabled) {
            logger.debug("供货协议变更ID生成序列原子服务执行");
        }
        GenerateAgrChangeSeqRspBO generateAgrChangeSeqRspBO = new GenerateAgrChangeSeqRspBO();
        try {
            // The database sequence produces the value. This method does no range or null check on
            // the result before storing it.
            Long changeId = agreementChangeMapper.generateAgrChangeSeq();
            generateAgrChangeSeqRspBO.setChangeId(changeId);
            if (isDebugEnabled) {
                logger.debug("供货协议变更ID生成序列原子服务出参：" + generateAgrChangeSeqRspBO.toString());
            }
            return generateAgrChangeSeqRspBO;
        } catch (Exception e) {
            logger.error("供货协议变更ID生成序列原子服务出错-数据库操作异常" + e);
            throw new BusinessException("RSP_CODE_DAO_ERROR", "供货协议变更ID生成序列原子服务出错-数据库操作异常");
        }
    }
}
