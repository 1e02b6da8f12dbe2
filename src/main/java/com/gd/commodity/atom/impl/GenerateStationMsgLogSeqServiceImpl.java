/*
 * Fetches the next station message log sequence value from the mapper and returns it in a response
 * object. Any exception from the mapper is logged and replaced by a business exception with a DAO
 * error code.
 */
package com.gd.commodity.atom.impl;

import com.elreno.commodity.atom.GenerateStationMsgLogSeqService;
import com.elreno.commodity.atom.bo.GenerateStationMsgLogSeqRspBO;
import com.elreno.commodity.dao.StationMsgLogMapper;
import com.quanovio.plugin.base.exception.BusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenerateStationMsgLogSeqServiceImpl implements GenerateStationMsgLogSeqService {

    private static final Logger logger = LoggerFactory.getLogger(GenerateStationMsgLogSeqServiceImpl.class);
    /**
     * Read once when the instance is built, so a later change of log level has no effect on this
     * instance.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private StationMsgLogMapper stationMsgLogMapper;

    @Override
    public GenerateStationMsgLogSeqRspBO generateStationMsgLogSeq() {
        if (isDebugEnabled) {
            logger.info("站内消息记录序列原子服务执行");
        }

        GenerateStationMsgLogSeqRspBO rsp = new GenerateStationMsgLogSeqRspBO();
        try {
            Long msgId = stationMsgLogMapper.generateStationMsgLogSeq();
            rsp.setMsgId(msgId);

            if (this.isDebugEnabled) {
                logger.debug("站内消息记录序列原子服务出参：" + rsp.toString());
            }
            return rsp;

        } catch (Exception e) {
            // The original exception is only logged here. The thrown exception carries a fixed
            // code and message instead.
            logger.error("站内消息记录序列原子服务出错-数据库操作异常" + e);
            throw new BusinessException("RSP_CODE_DAO_ERROR", "站内消息记录生成序列原子服务出错-数据库操作异常");
        }
    }

    public void setStationMsgLogMapper(StationMsgLogMapper stationMsgLogMapper) {
        this.stationMsgLogMapper = stationMsgLogMapper;
    }
}
