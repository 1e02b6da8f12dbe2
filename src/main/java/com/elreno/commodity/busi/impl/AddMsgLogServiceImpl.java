/*
 * Saves one station message and its detail lines under a shared ID. It validates the supplier and
 * the detail list, takes a new msgId from the sequence service, inserts one StationMsgLog row,
 * then batch-inserts one StationMsgDetailLog per list entry. Both mappers and the sequence service
 * are injected through setters and must all be set before the first call. Validation errors keep
 * their own codes, while any failure during saving is reported as a service error.
 */
package com.elreno.commodity.busi.impl;

import com.elreno.commodity.atom.GenerateStationMsgLogSeqService;
import com.elreno.commodity.busi.AddMsgLogService;
import com.elreno.commodity.busi.bo.agreement.AddMsgLogReqBO;
import com.elreno.commodity.busi.vo.agreement.MsgDetailLogVO;
import com.elreno.commodity.constant.Constant;
import com.elreno.commodity.dao.StationMsgDetailLogMapper;
import com.elreno.commodity.dao.StationMsgLogMapper;
import com.elreno.commodity.po.StationMsgDetailLog;
import com.elreno.commodity.po.StationMsgLog;
import com.quanovio.plugin.base.bo.RspBusiBaseBO;
import com.quanovio.plugin.base.exception.BusinessException;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

/**
 * 新增消息记录业务服务：生成一条站内消息记录，每个协议一条消息明细
 */
public class AddMsgLogServiceImpl implements AddMsgLogService {

    private static final Logger logger = LoggerFactory.getLogger(AddMsgLogServiceImpl.class);
    /**
     * Evaluated once per instance, so a later log-level change does not switch debug output on or
     * off here.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private StationMsgLogMapper stationMsgLogMapper;
    private StationMsgDetailLogMapper stationMsgDetailLogMapper;
    //站内消息序列生成原子服务
    private GenerateStationMsgLogSeqService generateStationMsgLogSeqService;

    public void setStationMsgLogMapper(StationMsgLogMapper stationMsgLogMapper) {
        this.stationMsgLogMapper = stationMsgLogMapper;
    }

    public void setStationMsgDetailLogMapper(StationMsgDetailLogMapper stationMsgDetailLogMapper) {
        this.stationMsgDetailLogMapper = stationMsgDetailLogMapper;
    }

    public void setGenerateStationMsgLogSeqService(GenerateStationMsgLogSeqService generateStationMsgLogSeqService) {
        this.generateStationMsgLogSeqService = generateStationMsgLogSeqService;
    }

    @Override
    public RspBusiBaseBO addMsgLog(AddMsgLogReqBO addMsgLogReqBO) {
        if (isDebugEnabled) {
            logger.debug("新增消息记录业务服务入参：" + addMsgLogReqBO.toString());
        }
        // Both checks run before the try block, so their RSP_CODE_PARA_NOT_NULL exceptions reach
        // the caller unchanged, not rewrapped.
        if (null == addMsgLogReqBO.getSupplierId()) {
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "新增消息记录业务服务供应商ID[supplierId]不能为空");
        }
        if (null == addMsgLogReqBO.getMsgDetailLogList() || addMsgLogReqBO.getMsgDetailLogList().isEmpty()) {
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "新增消息记录业务服务消息明细[msgDetailLogList]不能为空");
        }
        // The msgId is generated first because the header and every detail row must carry the same
        // value.
        try {
            //1.生成消息ID
            Long msgId = generateStationMsgLogSeqService.generateStationMsgLogSeq().getMsgId();
            //2.保存消息记录
            StationMsgLog stationMsgLog = new StationMsgLog();
            // Copies same-named properties from the request; msgId is set afterwards so the
            // generated ID is the one used.
            BeanUtils.copyProperties(addMsgLogReqBO, stationMsgLog);
            stationMsgLog.setMsgId(msgId);
            // The delete flag is set explicitly after the copy, whatever the request held.
            stationMsgLog.setIsDelete(Constant.IS_DELETE);
            stationMsgLogMapper.insert(stationMsgLog);
            //3.批量保存消息明细
            List<StationMsgDetailLog> stationMsgDetailLogs = new LinkedList<>();
            // Each detail row gets the shared msgId and the same delete flag after its properties
            // are copied. For example, three entries give three rows with one msgId.
            for (MsgDetailLogVO msgDetailLogVO : addMsgLogReqBO.getMsgDetailLogList()) {
                StationMsgDetailLog stationMsgDetailLog = new StationMsgDetailLog();
                BeanUtils.copyProperties(msgDetailLogVO, stationMsgDetailLog);
                stationMsgDetailLog.setMsgId(msgId);
                stationMsgDetailLog.setIsDelete(Constant.IS_DELETE);
                stationMsgDetailLogs.add(stationMsgDetailLog);
            }
            // One batch call after the header insert; the list is never empty here because of the
            // earlier check.
            stationMsgDetailLogMapper.insertBatch(stationMsgDetailLogs);
            RspBusiBaseBO rspBusiBaseBO = new RspBusiBaseBO();
            // "0000" with "成功" is the success code and description this service returns.
            rspBusiBaseBO.setRespCode("0000");
            rspBusiBaseBO.setRespDesc("成功");
            return rspBusiBaseBO;
        } catch (Exception e) {
            logger.error("新增消息记录业务服务保存出错" + e);
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "新增消息记录业务服务保存出错");
        }
    }
}
