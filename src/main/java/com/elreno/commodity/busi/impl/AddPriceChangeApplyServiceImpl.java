/*
 * Records a price change application against a supplier agreement. It refuses to start while the
 * agreement still has an unfinished approval, then inserts one change record under a newly
 * generated change id, and inserts the attachment rows and price change rows that carry the same
 * id. When the request is a submit, it also writes an approval log row and sends a one-way message
 * that moves the agreement into the approving status. The mappers and the sequence service arrive
 * through the setters at the end; the attachment mapper, topic config and producer are injected by
 * annotation. Any failure is logged and rethrown as a BusinessException.
 */
package com.elreno.commodity.busi.impl;

import com.alibaba.fastjson.JSONObject;
import com.elreno.commodity.atom.GenerateAgrChangeSeqService;
import com.elreno.commodity.busi.AddPriceChangeApplyService;
import com.elreno.commodity.busi.bo.agreement.AddPriceChangeApplyReqBO;
import com.elreno.commodity.busi.bo.agreement.AddPriceChangeApplyRspBO;
import com.elreno.commodity.busi.bo.agreement.AddPriceChangeBO;
import com.elreno.commodity.busi.vo.AgrAttachChgVo;
import com.elreno.commodity.constant.Constant;
import com.elreno.commodity.dao.AgreementApproveLogMapper;
import com.elreno.commodity.dao.AgreementChangeAttachMapper;
import com.elreno.commodity.dao.AgreementChangeMapper;
import com.elreno.commodity.dao.PriceChangeMapper;
import com.elreno.commodity.intfce.bo.UpdateAgrStatusConsumerBO;
import com.elreno.commodity.po.AgreementApproveLogPO;
import com.elreno.commodity.po.AgreementChange;
import com.elreno.commodity.po.AgreementChangeAttach;
import com.elreno.commodity.po.PriceChange;
import com.elreno.commodity.po.SupplierAgreement;
import com.quanovio.commodity.config.TopicConfig;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.common.util.MoneyUtils;
import com.quanovio.plugin.mq.proxy.ProxyMessage;
import com.quanovio.plugin.mq.proxy.ProxyMessageProducer;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;

/**
 * <dl>
 * <dt>AddPriceChangeApplyServiceImpl</dt>
 * <dd>业务逻辑描述  新增价格变更申请</dd>
 * </dl>
 */
public class AddPriceChangeApplyServiceImpl implements AddPriceChangeApplyService {
    private final static Logger logger = LoggerFactory.getLogger(AddPriceChangeApplyServiceImpl.class);

    /**
     * Read once when the instance is built, so the debug guard follows the log level in force at
     * that moment and not any later change.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    /**
     * This field and the next three are filled only through their setters, not by annotation, so
     * they stay null until those setters run.
     */
    private AgreementChangeMapper agreementChangeMapper;

    private PriceChangeMapper priceChangeMapper;

    private AgreementApproveLogMapper agreementApproveLogMapper;

    private GenerateAgrChangeSeqService generateAgrChangeSeqService;
    /**
     * 供货协议变更附件
     */
    @Autowired
    private AgreementChangeAttachMapper agreementChangeAttachMapper;
    /**
     * Supplies the topic and tag names for the agreement status message sent by sendMsg.
     */
    @Resource
    private TopicConfig topicConfig;

    /**
     * Bound by bean name, so a producer bean with exactly this name must exist.
     */
    @Resource(name = "updateAgrStatusProducer")
    private ProxyMessageProducer updateAgrStatusProducer;

    /**
     * An operateType of 0 saves a draft with state 0; any other non-null value gives state 1, but
     * only a value equal to 1 writes the approval log and sends the status message. A null
     * operateType throws NullPointerException inside the try, which is rethrown as the generic
     * BusinessException.
     */
    @Override
    public AddPriceChangeApplyRspBO addPriceChangeApply(AddPriceChangeApplyReqBO addPriceChangeApplyReqBO) {
        if (isDebugEnabled) {
            // A null request fails here, before the try, so it escapes without being wrapped; with
            // debug off, the same null fails inside the try instead.
            logger.debug("新增价格变更申请业务服务入参："+addPriceChangeApplyReqBO.toString());
        }
        AddPriceChangeApplyRspBO rsp = new AddPriceChangeApplyRspBO();
        try{
            // Any returned row counts as an unfinished approval. The BusinessException thrown next
            // is caught below and rethrown with the same code and message.
            List<AgreementChange> agreementChangeList = agreementChangeMapper.selectByAgreementIdAndState(addPriceChangeApplyReqBO.getAgreementId());
            if (agreementChangeList != null&&agreementChangeList.size()>0){
                throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "此协议有未完成的审批申请");
            }
            AgreementChange record = new AgreementChange();
            // Copies the same-named properties whose types match. The state, delete flag, change
            // id, creation time and creator set afterwards replace whatever the copy put there.
            BeanUtils.copyProperties(addPriceChangeApplyReqBO,record);
            if (addPriceChangeApplyReqBO.getOperateType().equals(0)){      //保存
                record.setState(0);
            }else{      //提交
                record.setState(1);
            }
            record.setIsDelete(Constant.IS_DELETE);
            // This one id ties together the change record, its attachments, its price rows and the
            // approval log, so it is fetched before any of them is built.
            Long changeId = generateAgrChangeSeqService.generateAgrChangeSeq().getChangeId();
            record.setChangeId(changeId);
            record.setCreateTime(new Date());
            record.setCreateLoginId(addPriceChangeApplyReqBO.getUserId());
            //供货协议变更表中添加记录
            agreementChangeMapper.insert(record);
            // 供货协议变更附件信息保存
            if (addPriceChangeApplyReqBO.getAgrAttach() != null && addPriceChangeApplyReqBO.getAgrAttach().size() > 0) {

                // A null or empty attachment list skips this block, and no attachment insert is
                // made.
                AgreementChangeAttach att = null;
                List<AgreementChangeAttach> supplierAgreementAttaches = new LinkedList<AgreementChangeAttach>();
                // Each attachment gets the request's agreement, change code, supplier and user,
                // plus the new change id; only the address and name come from the item. With three
                // items, three rows go to one batch call.
                for (AgrAttachChgVo vo : addPriceChangeApplyReqBO.getAgrAttach()) {
                    att = new AgreementChangeAttach();
                    att.setCreateLoginId(addPriceChangeApplyReqBO.getUserId());
                    att.setCreateTime(new Date());
                    att.setAgreementId(addPriceChangeApplyReqBO.getAgreementId());
                    att.setChangeCode(addPriceChangeApplyReqBO.getChangeCode());
                    att.setSupplierId(addPriceChangeApplyReqBO.getSupplierId());
                    att.setChangeId(changeId);
                    att.setAttachmentAddr(vo.getAttachmentAddr());
                    att.setAttachmentName(vo.getAttachmentName());
                    att.setIsDelete(Constant.IS_DELETE);
                    supplierAgreementAttaches.add(att);
                }
                agreementChangeAttachMapper.batchAddAgrChgAttachs(supplierAgreementAttaches);
            }
            List<PriceChange> priceChangeList=new ArrayList<>();
            if (addPriceChangeApplyReqBO.getAddPriceChgInfos()!=null&&addPriceChangeApplyReqBO.getAddPriceChgInfos().size()>0){
                for (AddPriceChangeBO addPriceChangeBO:addPriceChangeApplyReqBO.getAddPriceChgInfos()) {
                    PriceChange priceChangeRecord = new PriceChange();
                    // Spring's copyProperties skips a property whose source type cannot be
                    // assigned to the target type, so the BigDecimal prices are set explicitly
                    // below, converted to Long by MoneyUtils.BigDecimal2Long.
                    BeanUtils.copyProperties(addPriceChangeBO,priceChangeRecord);
                    // The key fields come from the request, not the item, so every price row
                    // belongs to the same change and agreement.
                    priceChangeRecord.setChangeId(changeId);
                    priceChangeRecord.setChangeCode(addPriceChangeApplyReqBO.getChangeCode());
                    priceChangeRecord.setAgreementId(addPriceChangeApplyReqBO.getAgreementId());
                    priceChangeRecord.setSupplierId(addPriceChangeApplyReqBO.getSupplierId());
                    priceChangeRecord.setCreateTime(new Date());
                    priceChangeRecord.setCreateLoginId(addPriceChangeApplyReqBO.getUserId());
                    priceChangeRecord.setIsDelete(Constant.IS_DELETE);
                    priceChangeRecord.setPreBuyPrice(MoneyUtils.BigDecimal2Long(addPriceChangeBO.getPreBuyPrice()));
                    priceChangeRecord.setPreBuyPriceSum(MoneyUtils.BigDecimal2Long(addPriceChangeBO.getPreBuyPriceSum()));
                    priceChangeRecord.setPreSalePrice(MoneyUtils.BigDecimal2Long(addPriceChangeBO.getPreSalePrice()));
                    priceChangeRecord.setPreSalePriceSum(MoneyUtils.BigDecimal2Long(addPriceChangeBO.getPreSalePriceSum()));
                    priceChangeRecord.setPostBuyPrice(MoneyUtils.BigDecimal2Long(addPriceChangeBO.getPostBuyPrice()));
                    priceChangeRecord.setPostBuyPriceSum(MoneyUtils.BigDecimal2Long(addPriceChangeBO.getPostBuyPriceSum()));
                    priceChangeRecord.setPostSalePrice(MoneyUtils.BigDecimal2Long(addPriceChangeBO.getPostSalePrice()));
                    priceChangeRecord.setPostSalePriceSum(MoneyUtils.BigDecimal2Long(addPriceChangeBO.getPostSalePriceSum()));
                    priceChangeList.add(priceChangeRecord);
                }
            }
            // The batch insert is called only when at least one row was built, so it never
            // receives an empty list.
            if (priceChangeList.size()>0){
                //供货协议价格变更表中添加记录
                priceChangeMapper.insertByList(priceChangeList);
            }
            if (addPriceChangeApplyReqBO.getOperateType().equals(1)){      //提交
                // The log row uses the request's change type as its approve type and shares the
                // new change id with the change record.
                AgreementApproveLogPO agreementApproveLogPO = new AgreementApproveLogPO();
                agreementApproveLogPO.setAgreementId(addPriceChangeApplyReqBO.getAgreementId());
                agreementApproveLogPO.setChangeId(changeId);
                agreementApproveLogPO.setSupplierId(addPriceChangeApplyReqBO.getSupplierId());
                agreementApproveLogPO.setChangeCode(addPriceChangeApplyReqBO.getChangeCode());
                agreementApproveLogPO.setApproveType(addPriceChangeApplyReqBO.getChangeType());
                agreementApproveLogPO.setApproveResult(2);
                agreementApproveLogPO.setCreateLoginId(addPriceChangeApplyReqBO.getUserId());
                agreementApproveLogPO.setCreateTime(new Date());
                agreementApproveLogPO.setIsDelete(Constant.IS_DELETE);
                //供货协议审批流程日志表中添加记录
                agreementApproveLogMapper.insert(agreementApproveLogPO);
                //发送消息将协议状态修改为审批中
               SupplierAgreement supplierAgreement = new SupplierAgreement();
                supplierAgreement.setAgreementId(addPriceChangeApplyReqBO.getAgreementId());
                supplierAgreement.setSupplierId(addPriceChangeApplyReqBO.getSupplierId());
                supplierAgreement.setUpdateLoginId(addPriceChangeApplyReqBO.getUserId());
                sendMsg(supplierAgreement);
        }
            rsp.setSuccess(true);
            return rsp;
            // 将异常抛出
        }catch (Exception e){
            // A BusinessException keeps its message and its code, and an empty code falls back to
            // RSP_CODE_BUSI_SERVICE_ERROR. For example, the open-approval exception above comes
            // out with that code and its message. Any other exception is replaced by the generic
            // code and message.
            logger.error("新增价格变更申请业务服务出错"+e);
            rsp.setSuccess(false);
            rsp.setResultMsg("新增价格变更申请业务服务出错");
            String resultCode = "";
            if (e instanceof BusinessException) {
                if (StringUtils.isEmpty(((BusinessException)e).getMsgCode())) {
                    resultCode = "RSP_CODE_BUSI_SERVICE_ERROR";
                } else {
                    resultCode = ((BusinessException)e).getMsgCode();
                }
                throw new BusinessException(resultCode, e.getMessage());
            } else {
                throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "新增价格变更申请业务服务出错");
            }

        }

    }

    /**
     *
     * 发送消息通知协议状态
     *
     * @param msg 协议信息
     */
    private void sendMsg(SupplierAgreement msg) {
        // Failures here are only logged and never reach the caller, so the rows already inserted
        // remain and addPriceChangeApply still finishes normally.
        try {
            UpdateAgrStatusConsumerBO updateAgrStatusConsumerBO = new UpdateAgrStatusConsumerBO();
            updateAgrStatusConsumerBO.setAgreementId(msg.getAgreementId());
            updateAgrStatusConsumerBO.setSupplierId(msg.getSupplierId());
            updateAgrStatusConsumerBO.setOperId(msg.getUpdateLoginId());
            //更新状态为审批中
            updateAgrStatusConsumerBO.setAgreementStatus(5);
            // The body is the JSON text of the status object, sent to the topic and tag that
            // TopicConfig provides.
            updateAgrStatusProducer.sendOneway(new ProxyMessage(topicConfig.getAgrStatusChgTopicName(),
                    topicConfig.getAgrStatusChgTagName(), JSONObject.toJSONString(updateAgrStatusConsumerBO)));
        } catch (Exception e) {
            logger.error("新增价格变更申请业务服务发送消息变更协议状态失败" + e);

        }
    }

    /**
     * 供货协议变更表Mapper类的Set方法
     *
     * @param agreementChangeMapper 供货协议变更表Mapper类
     */
    public void setAgreementChangeMapper(AgreementChangeMapper agreementChangeMapper) {
        // All four setters must run before addPriceChangeApply is used; otherwise the first call
        // on a null mapper throws inside the try and surfaces as the generic BusinessException.
        this.agreementChangeMapper = agreementChangeMapper;
    }
    /**
     * 供货协议价格变更表Mapper类的Set方法
     *
     * @param priceChangeMapper 供货协议价格变更表Mapper类
     */
    public void setPriceChangeMapper(PriceChangeMapper priceChangeMapper) {
        this.priceChangeMapper = priceChangeMapper;
    }

    /**
     * 供货协议审批流程日志表Mapper类的Set方法
     *
     * @param agreementApproveLogMapper 供货协议审批流程日志表Mapper类
     */
    public void setAgreementApproveLogMapper(AgreementApproveLogMapper agreementApproveLogMapper) {
        this.agreementApproveLogMapper = agreementApproveLogMapper;
    }

    /**
     * 产生供货协议变更ID接口工具类实现类的Set方法
     *
     * @param generateAgrChangeSeqService 产生供货协议变更ID接口工具类实现类
     */
    public void setGenerateAgrChangeSeqService(GenerateAgrChangeSeqService generateAgrChangeSeqService) {
        this.generateAgrChangeSeqService = generateAgrChangeSeqService;
    }
}
