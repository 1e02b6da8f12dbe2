/*
 * Approves a batch of supplier agreement requests: for each request it updates stored agreement
 * data according to the approval type and result, then publishes a matching message to a topic.
 * batAggrApprove first checks the required fields of every request and rejects the whole batch at
 * the first gap. It then runs sendMsg for each request inside its own nested transaction, rolls
 * that request back when sendMsg reports failure, and returns success, error and total counts.
 * sendMsg sends types 0 to 3 through updateStatus, type 4 through updateAgrDetailsById and type 5
 * through updateAgrDetailsById's sibling updateApprovedStatus, and handles types 6 and 7 inline
 * against the SKU, formula, scope and add-price mappers. In each handled case, the database writes
 * for a record run before that record's message is sent.
 */
package com.elreno.commodity.busi.impl;

import com.alibaba.fastjson.JSONObject;
import com.elreno.commodity.busi.BatAggrApproveService;
import com.elreno.commodity.busi.bo.agreement.AggrApproveReqBO;
import com.elreno.commodity.busi.bo.agreement.BatAggrApproveReqBO;
import com.elreno.commodity.busi.bo.agreement.BatAggrApproveRspBO;
import com.elreno.commodity.constant.Constant;
import com.elreno.commodity.dao.AgrAdjustPriceFormulaChangeMapper;
import com.elreno.commodity.dao.AgrAdjustPriceFormulaMapper;
import com.elreno.commodity.dao.AgreementAddPriceChangeMapper;
import com.elreno.commodity.dao.AgreementAddPricePropMapper;
import com.elreno.commodity.dao.AgreementAddPriceValueChangeMapper;
import com.elreno.commodity.dao.AgreementAddPriceValueMapper;
import com.elreno.commodity.dao.AgreementChangeMapper;
import com.elreno.commodity.dao.AgreementDetailChangeMapper;
import com.elreno.commodity.dao.AgreementMajorChangeMapper;
import com.elreno.commodity.dao.AgreementScopeMapper;
import com.elreno.commodity.dao.PriceChangeMapper;
import com.elreno.commodity.dao.ScopeChangeMapper;
import com.elreno.commodity.dao.SkuPriceMapper;
import com.elreno.commodity.dao.SupplierAgreementMapper;
import com.elreno.commodity.dao.SupplierAgreementSkuMapper;
import com.elreno.commodity.intfce.bo.AgrAddtionalDetailConsumerReqBO;
import com.elreno.commodity.intfce.bo.AgrChangeConsumerReqBO;
import com.elreno.commodity.intfce.bo.AgrDelayConsumerReqBO;
import com.elreno.commodity.intfce.bo.AgrDetailsAndPriceChgConsumerReqBO;
import com.elreno.commodity.intfce.bo.AgrStsChgConsumerReqBO;
import com.elreno.commodity.intfce.bo.SkuPriceConsumerReqBO;
import com.elreno.commodity.po.AgrAdjustPriceFormula;
import com.elreno.commodity.po.AgrAdjustPriceFormulaChange;
import com.elreno.commodity.po.AgreementAddPriceChange;
import com.elreno.commodity.po.AgreementAddPriceProp;
import com.elreno.commodity.po.AgreementAddPriceValue;
import com.elreno.commodity.po.AgreementAddPriceValueChange;
import com.elreno.commodity.po.AgreementChange;
import com.elreno.commodity.po.AgreementDetailChange;
import com.elreno.commodity.po.AgreementMajorChange;
import com.elreno.commodity.po.PriceChange;
import com.elreno.commodity.po.SkuPrice;
import com.elreno.commodity.po.SupplierAgreement;
import com.elreno.commodity.po.SupplierAgreementSku;
import com.quanovio.commodity.config.TopicConfig;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.mq.proxy.ProxyMessage;
import com.quanovio.plugin.mq.proxy.ProxyMessageProducer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Apart from the debug flag, every field is an injected mapper, transaction manager, topic config
 * or producer; per-request data lives only in local variables.
 */
public class BatAggrApproveServiceImpl implements BatAggrApproveService {
    private static final Logger logger = LoggerFactory.getLogger(BatAggrApproveServiceImpl.class);
    /**
     * Read once when the bean is created, so a logger level changed later at runtime does not
     * switch the entry debug log on or off.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    @Autowired
    private AgreementChangeMapper agreementChangeMapper;
    @Autowired
    private PriceChangeMapper priceChangeMapper;
    @Autowired
    private AgreementDetailChangeMapper agreementDetailChangeMapper;
    @Autowired
    private AgreementMajorChangeMapper agreementMajorChangeMapper;

    @Autowired
    private SupplierAgreementMapper supplierAgreementMapper;
    @Autowired
    private AgreementScopeMapper agreementScopeMapper;
    @Autowired
    private ScopeChangeMapper scopeChangeMapper;
    @Autowired
    private AgreementAddPriceChangeMapper agreementAddPriceChangeMapper;
    @Autowired
    private AgreementAddPriceValueChangeMapper agreementAddPriceValueChangeMapper;
    @Autowired
    private AgreementAddPricePropMapper agreementAddPricePropMapper;
    
    @Autowired
    private AgreementAddPriceValueMapper agreementAddPriceValueMapper;
    
    @Autowired
    private SupplierAgreementSkuMapper supplierAgreementSkuMapper;
    @Autowired
    private AgrAdjustPriceFormulaChangeMapper agrAdjustPriceFormulaChangeMapper;
    @Autowired
    private AgrAdjustPriceFormulaMapper agrAdjustPriceFormulaMapper;
    @Autowired
    private SkuPriceMapper skuPriceMapper;
    /**
     * Used to build a fresh TransactionTemplate on each batch call, which wraps each request's
     * work.
     */
    @Autowired
    private PlatformTransactionManager transactionManager;
    /**
     * Supplies the topic and tag name pair for each of the five message kinds sent below.
     */
    @Resource
    TopicConfig topicConfig;
    /**
     * Each producer is looked up by bean name, and sendMsg picks the one whose topic matches the
     * approval type; for example, type 5 goes through agrDelayProducer.
     */
    @Resource(name = "agrAddtionalDetailProducer")
    private ProxyMessageProducer agrAddtionalDetailProducer;
    @Resource(name = "agrChangeProducer")
    private ProxyMessageProducer agrChangeProducer;
    @Resource(name = "agrDelayProducer")
    private ProxyMessageProducer agrDelayProducer;
    @Resource(name = "agrDetailsAndPriceChgProducer")
    private ProxyMessageProducer agrDetailsAndPriceChgProducer;
    /**
     * Used by approval types 0 to 3, which all publish to the status-change topic.
     */
    @Resource(name = "agrStsChgChgProducer")
    private ProxyMessageProducer agrStsChgChgProducer;  

    /**
     * Validates the whole batch before touching any data, then processes requests one by one. A
     * failed request is counted and rolled back without stopping the others, but a validation
     * error throws and nothing is processed.
     */
    public BatAggrApproveRspBO batAggrApprove(BatAggrApproveReqBO batAggrApproveReqBO){
        if (isDebugEnabled) {
            logger.debug("商品中心审核协议业务服务入参：" + batAggrApproveReqBO.toString());
        }
        //1.入参非空校验
        if (batAggrApproveReqBO.getApproveInfos().isEmpty()) {
            // Only an empty list is caught here; a non-empty list with an incomplete entry is
            // caught by the loop below.
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "审核协议业务服务业务服务协议集合[approveInfos]不能为空");
        }
        List<AggrApproveReqBO> approveInfos = batAggrApproveReqBO.getApproveInfos();
        // The same operator id is stamped on every request's updates and messages.
        Long approveLoginId = batAggrApproveReqBO.getUserId();
        //批量审批
        int errorCount = 0;
        int successCount = 0;
        int totalCount = approveInfos.size();
        // Every entry is checked before any is processed, so a bad third entry stops the batch
        // with no writes made for the first two. The error names only the first bad entry's
        // missing fields; for example, a type-4 entry with no supplierId and an empty changeCode
        // reports both.
        for (AggrApproveReqBO aggrApproveReqBO : approveInfos) {
            Long agreementId = aggrApproveReqBO.getAgreementId();
            Long supplierId = aggrApproveReqBO.getSupplierId();
            Integer approveType = aggrApproveReqBO.getApproveType();
            Long changeId = aggrApproveReqBO.getChangeId();
            String changeCode = aggrApproveReqBO.getChangeCode();
            Integer approveResult = aggrApproveReqBO.getApproveResult();
            // Collects the names of all missing fields of this entry, so one exception can report
            // them together.
            StringBuffer errorStr = new StringBuffer();
            if (null == agreementId) {
                errorStr.append("协议ID[agreementId]");
            }
            if (null == supplierId) {
                errorStr.append("铺货单位ID[supplierId]");
            }
            if (null == approveType) {
                errorStr.append("审批类型[approveType]");
            }
            if (null == approveResult) {
                errorStr.append("审批结果[approveResult]");
            }
            // Type 0 requests need no changeId or changeCode. Every other type, unknown ones
            // included, needs both, and an empty changeCode counts as missing.
            if (approveType != null && approveType != 0) {
                if (null == changeId) {
                    errorStr.append("变更ID[changeId]");
                }
                if (null == changeCode || "".equals(changeCode)) {
                    errorStr.append("申请编号[changeCode]");
                }
            }
            if (errorStr.length() > 0) {
                throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "审核协议业务服务业务服务协议集合[approveInfos]" + "中协议" + errorStr + "不能为空");
            }
        }

        // 4.每条消息，循环发送；每条各在一个事务（已有事务时为保存点）中，失败时撤回该条已做的修改
        TransactionTemplate transactionTemplate = new TransactionTemplate(transactionManager);
        // NESTED runs each request in a new transaction, or in a savepoint when the caller already
        // has one, so rolling back one request undoes only that request's writes.
        transactionTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_NESTED);
        for (AggrApproveReqBO aggrApproveReqBO : approveInfos) {
            // execute returns the callback's Boolean, which is unboxed here. sendMsg catches its
            // own exceptions, so a failure arrives as false rather than as a thrown error.
            boolean successFlag = transactionTemplate.execute(status -> {
                boolean sent = sendMsg(aggrApproveReqBO, approveLoginId);
                if (!sent) {
                    // Marks only this request's transaction or savepoint for rollback; for
                    // example, it undoes a case 6 SKU insert whose formula batch insert then
                    // failed.
                    status.setRollbackOnly();
                }
                return sent;
            });
            if (successFlag) { // 如果成功
                successCount++;
            } else {
                errorCount++;
            }
        }

        // 5.处理结果，拼装报文
        BatAggrApproveRspBO batAggrApproveRspBO = new BatAggrApproveRspBO();
        // successCount plus errorCount equals totalCount when every request reaches a result;
        // three requests with one failure give 2, 1 and 3.
        batAggrApproveRspBO.setSuccessCount(successCount);
        batAggrApproveRspBO.setErrorCount(errorCount);
        batAggrApproveRspBO.setTotalCount(totalCount);
        return batAggrApproveRspBO;
    }

    /**
     * Applies one request's database changes and publishes its messages. It returns true only when
     * the switch finishes without an exception, and types outside 0 to 7 do nothing yet still
     * return true.
     */
    private boolean sendMsg(AggrApproveReqBO aggrApproveReqBO, Long approveLoginId) {
        boolean successFlag = false;
        Integer approveType = aggrApproveReqBO.getApproveType(); // 当前送去的审核协议集合 审批的时候的类型
        logger.debug("审批类型："+approveType+",协议Id="+aggrApproveReqBO.getAgreementId());
        List<PriceChange> priceChanges = null;
        AgreementChange postAgreementChange = null;
        List<AgreementAddPriceChange> changeRecords;
        AgrDetailsAndPriceChgConsumerReqBO agrDetailsAndPriceChgConsumerReqBO=null;
        SkuPriceConsumerReqBO skuPriceConsumerReqBO=null;
        AgrAddtionalDetailConsumerReqBO agrAddtionalDetailConsumerReqBO=null;
        AgrChangeConsumerReqBO agrChangeConsumerReqBO=null;
        
        try {
			// approveType was checked for null during validation, so unboxing it for the switch
			// does not fail here.
			switch (approveType) {
			case 0:
			    // Cases 0 to 3 build the same status message; only updateStatus reads approveType
			    // and approveResult to choose the new agreement status.
			    AgrStsChgConsumerReqBO agrStsChgConsumerReqBO0=new AgrStsChgConsumerReqBO();
			    
			    agrStsChgConsumerReqBO0.setOperId(approveLoginId);
			    //审核之后协议的状态
			    agrStsChgConsumerReqBO0.setAgreementStatus(Constant.AGR_STATUS_USING);
			    agrStsChgConsumerReqBO0.setCreateTime(new Date());
			    agrStsChgConsumerReqBO0.setAgreementId(aggrApproveReqBO.getAgreementId());
			    agrStsChgConsumerReqBO0.setApproveResult(aggrApproveReqBO.getApproveResult());
			    agrStsChgConsumerReqBO0.setApproveType(aggrApproveReqBO.getApproveType());
			    agrStsChgConsumerReqBO0.setChangeCode(aggrApproveReqBO.getChangeCode());
			    agrStsChgConsumerReqBO0.setChangeId(aggrApproveReqBO.getChangeId());
			    agrStsChgConsumerReqBO0.setSupplierId(aggrApproveReqBO.getSupplierId());
			    agrStsChgConsumerReqBO0.setComment(aggrApproveReqBO.getComment());
			    // For type 0, approval stores the using status passed in and rejection stores the
			    // back status. The update runs before the send, so if it throws, no message goes
			    // out and the catch reports failure.
			    updateStatus(agrStsChgConsumerReqBO0);
			  //使用oneway做异步发送
			    agrStsChgChgProducer.sendOneway(new ProxyMessage(topicConfig.getAgrStsChgTopicName(),
			    		topicConfig.getAgrStsChgTagName(), JSONObject.toJSONString(agrStsChgConsumerReqBO0)));
			    
			    break;
			case 1:
				AgrStsChgConsumerReqBO agrStsChgConsumerReqBO1=new AgrStsChgConsumerReqBO();
			    agrStsChgConsumerReqBO1.setOperId(approveLoginId);
			    //审核之后协议的状态
			    agrStsChgConsumerReqBO1.setAgreementStatus(Constant.AGR_STATUS_USING);
			    agrStsChgConsumerReqBO1.setCreateTime(new Date());
			    agrStsChgConsumerReqBO1.setAgreementId(aggrApproveReqBO.getAgreementId());
			    agrStsChgConsumerReqBO1.setApproveResult(aggrApproveReqBO.getApproveResult());
			    agrStsChgConsumerReqBO1.setApproveType(aggrApproveReqBO.getApproveType());
			    agrStsChgConsumerReqBO1.setChangeCode(aggrApproveReqBO.getChangeCode());
			    agrStsChgConsumerReqBO1.setChangeId(aggrApproveReqBO.getChangeId());
			    agrStsChgConsumerReqBO1.setSupplierId(aggrApproveReqBO.getSupplierId());
			    agrStsChgConsumerReqBO1.setComment(aggrApproveReqBO.getComment());
			    // For type 1, updateStatus turns an approval into the pause status and a rejection
			    // into the using status.
			    updateStatus(agrStsChgConsumerReqBO1);
			    //使用oneway做异步发送
			    agrStsChgChgProducer.sendOneway(new ProxyMessage(topicConfig.getAgrStsChgTopicName(),
			    		topicConfig.getAgrStsChgTagName(), JSONObject.toJSONString(agrStsChgConsumerReqBO1)));
			    
			    break;
			case 2:
				AgrStsChgConsumerReqBO agrStsChgConsumerReqBO2=new AgrStsChgConsumerReqBO();
			    agrStsChgConsumerReqBO2.setOperId(approveLoginId);
			    //审核之后协议的状态
			    agrStsChgConsumerReqBO2.setAgreementStatus(Constant.AGR_STATUS_USING);
			    agrStsChgConsumerReqBO2.setCreateTime(new Date());
			    agrStsChgConsumerReqBO2.setAgreementId(aggrApproveReqBO.getAgreementId());
			    agrStsChgConsumerReqBO2.setApproveResult(aggrApproveReqBO.getApproveResult());
			    agrStsChgConsumerReqBO2.setApproveType(aggrApproveReqBO.getApproveType());
			    agrStsChgConsumerReqBO2.setChangeCode(aggrApproveReqBO.getChangeCode());
			    agrStsChgConsumerReqBO2.setChangeId(aggrApproveReqBO.getChangeId());
			    agrStsChgConsumerReqBO2.setSupplierId(aggrApproveReqBO.getSupplierId());
			    agrStsChgConsumerReqBO2.setComment(aggrApproveReqBO.getComment());
			    // For type 2, approval gives the using status. Rejection gives the back status,
			    // unless the stored agreement is already paused, in which case it stays paused.
			    updateStatus(agrStsChgConsumerReqBO2);
			  //使用oneway做异步发送
			    agrStsChgChgProducer.sendOneway(new ProxyMessage(topicConfig.getAgrStsChgTopicName(),
			    		topicConfig.getAgrStsChgTagName(), JSONObject.toJSONString(agrStsChgConsumerReqBO2)));
			    break;
			case 3:
				AgrStsChgConsumerReqBO agrStsChgConsumerReqBO3=new AgrStsChgConsumerReqBO();
			    agrStsChgConsumerReqBO3.setOperId(approveLoginId);
			    //审核之后协议的状态
			    agrStsChgConsumerReqBO3.setAgreementStatus(Constant.AGR_STATUS_USING);
			    agrStsChgConsumerReqBO3.setCreateTime(new Date());
			    agrStsChgConsumerReqBO3.setAgreementId(aggrApproveReqBO.getAgreementId());
			    agrStsChgConsumerReqBO3.setApproveResult(aggrApproveReqBO.getApproveResult());
			    agrStsChgConsumerReqBO3.setApproveType(aggrApproveReqBO.getApproveType());
			    agrStsChgConsumerReqBO3.setChangeCode(aggrApproveReqBO.getChangeCode());
			    agrStsChgConsumerReqBO3.setChangeId(aggrApproveReqBO.getChangeId());
			    agrStsChgConsumerReqBO3.setSupplierId(aggrApproveReqBO.getSupplierId());
			    agrStsChgConsumerReqBO3.setComment(aggrApproveReqBO.getComment());
			    // For type 3, approval gives the using status. Rejection also gives the using
			    // status, overridden to pause when the stored agreement is already paused.
			    updateStatus(agrStsChgConsumerReqBO3);
			  //使用oneway做异步发送
			    agrStsChgChgProducer.sendOneway(new ProxyMessage(topicConfig.getAgrStsChgTopicName(),
			    		topicConfig.getAgrStsChgTagName(), JSONObject.toJSONString(agrStsChgConsumerReqBO3)));
			    break;
			// 变更协议（采购单价）
			case 4:
			    // Returns one PriceChange row per SKU in this change. An empty result updates
			    // nothing, sends nothing and still counts as success.
			    priceChanges = priceChangeMapper.selectByChgId(aggrApproveReqBO.getChangeId(), aggrApproveReqBO.getSupplierId());
				for (PriceChange priceChange : priceChanges) {
					Long agreementSkuId = priceChange.getAgreementSkuId();
					// Fresh objects are built per row, so each SKU gets its own message carrying
					// its own prices.
					skuPriceConsumerReqBO=new SkuPriceConsumerReqBO();
					//更新铺货sku表中的 当前数据中的价格
				    agrDetailsAndPriceChgConsumerReqBO =new AgrDetailsAndPriceChgConsumerReqBO();
					// approveResult, which updateAgrDetailsById reads, reaches this object only
					// through this copy. The explicit sets below override any same-named property.
					BeanUtils.copyProperties(aggrApproveReqBO, agrDetailsAndPriceChgConsumerReqBO);
					agrDetailsAndPriceChgConsumerReqBO.setAgreementSkuId(agreementSkuId);
					agrDetailsAndPriceChgConsumerReqBO.setBuyPrice(priceChange.getPostBuyPrice());
					agrDetailsAndPriceChgConsumerReqBO.setBuyPriceSum(priceChange.getPostBuyPriceSum());
					agrDetailsAndPriceChgConsumerReqBO.setMarkupRate(priceChange.getPostMarkupRate());
					agrDetailsAndPriceChgConsumerReqBO.setSalePrice(priceChange.getPostSalePrice());//铺货价格
					agrDetailsAndPriceChgConsumerReqBO.setSalePriceSum(priceChange.getPostSalePriceSum());
					agrDetailsAndPriceChgConsumerReqBO.setUpdateLoginId(approveLoginId);
					agrDetailsAndPriceChgConsumerReqBO.setAgreementId(aggrApproveReqBO.getAgreementId());
					// The agreement price takes the post-change buy price, while sale price and
					// member price both take the post-change sale price.
					skuPriceConsumerReqBO.setAgreementPrice(priceChange.getPostBuyPrice());//协议单价
					skuPriceConsumerReqBO.setSalePrice(priceChange.getPostSalePrice());
					skuPriceConsumerReqBO.setMemberPrice(priceChange.getPostSalePrice());
					agrDetailsAndPriceChgConsumerReqBO.setSkuPriceConsumerReqBO(skuPriceConsumerReqBO);
					//更新协议单品的价格和协议修改时间
					agrDetailsAndPriceChgConsumerReqBO.setCreateTime(new Date());
					// Runs once per SKU row, so with three rows the agreement status update inside
					// it also runs three times in the same transaction.
					updateAgrDetailsById(agrDetailsAndPriceChgConsumerReqBO);
					agrDetailsAndPriceChgProducer.sendOneway(new ProxyMessage(topicConfig.getAgrDetailsPriceChgTopicName(),
							topicConfig.getAgrDetailsPriceChgTagName(), JSONObject.toJSONString(agrDetailsAndPriceChgConsumerReqBO)));
				}
			    break;
			// 变更协议（延期）
			case 5:
			    // A missing change record skips both the update and the message, and the request
			    // still counts as success.
			    postAgreementChange = agreementChangeMapper.selectByPrimaryKey(aggrApproveReqBO.getChangeId(), aggrApproveReqBO.getSupplierId());
				if (postAgreementChange != null) {
				    Date postInvalidDate = postAgreementChange.getPostInvalidDate();
				    AgrDelayConsumerReqBO agrDelayConsumerReqBO=new AgrDelayConsumerReqBO();
				    agrDelayConsumerReqBO.setUpdateLoginId(approveLoginId);
				    agrDelayConsumerReqBO.setPostInvalidDate(postInvalidDate);
				    agrDelayConsumerReqBO.setAgreementId(aggrApproveReqBO.getAgreementId());
				    agrDelayConsumerReqBO.setApproveResult(aggrApproveReqBO.getApproveResult());
				    agrDelayConsumerReqBO.setApproveType(aggrApproveReqBO.getApproveType());
				    agrDelayConsumerReqBO.setChangeCode(aggrApproveReqBO.getChangeCode());
				    agrDelayConsumerReqBO.setChangeId(aggrApproveReqBO.getChangeId());
				    agrDelayConsumerReqBO.setComment(aggrApproveReqBO.getComment());
				    agrDelayConsumerReqBO.setSupplierId(aggrApproveReqBO.getSupplierId());
				    // Writes the new end date only when approved; the delay message below is sent
				    // whether or not the request was approved.
				    updateApprovedStatus(agrDelayConsumerReqBO);
				  //使用oneway做异步发送
				    agrDelayProducer.sendOneway(new ProxyMessage(topicConfig.getAgrDelayTopicName(),
				    		topicConfig.getAgrDelayTagName(), JSONObject.toJSONString(agrDelayConsumerReqBO)));
				}
				break;
			// 调整明细
			case 6:
			    // Each detail change row either adds a SKU (changeType 1) or removes one
			    // (changeType 0).
			    List<AgreementDetailChange> changes = agreementDetailChangeMapper.selectAgreementDetailChangesByChgId(aggrApproveReqBO.getChangeId(), aggrApproveReqBO.getSupplierId());
				for (AgreementDetailChange chg : changes) {
					agrAddtionalDetailConsumerReqBO=new AgrAddtionalDetailConsumerReqBO();
					BeanUtils.copyProperties(aggrApproveReqBO, agrAddtionalDetailConsumerReqBO);
					// Copied after the request, so any property present on both, such as
					// agreementId or supplierId, takes the change row's value.
					BeanUtils.copyProperties(chg, agrAddtionalDetailConsumerReqBO);
					agrAddtionalDetailConsumerReqBO.setChangeType(Integer.valueOf(chg.getChangeType()));//申请操作类型
					agrAddtionalDetailConsumerReqBO.setUpdateLoginId(approveLoginId);
					//审批结果
					
					if (1 == aggrApproveReqBO.getApproveResult()) {
						//查出变更表 新增铺货SKU
						if (1 == chg.getChangeType()) {
						    // Builds the new SKU from the change row's attributes, and the creator
						    // comes from the change row, not from the approver.
						    SupplierAgreementSku supplierAgreementSku = new SupplierAgreementSku();
							supplierAgreementSku.setBrandId(chg.getBrandId());
							supplierAgreementSku.setBrandName(chg.getBrandName());
							supplierAgreementSku.setBuyNumber(chg.getBuyNumber()); // 采购数量
							supplierAgreementSku.setBuyPrice(chg.getBuyPrice()); // 采购单价
							supplierAgreementSku.setBuyPriceSum(chg.getBuyPriceSum()); // 采购合计
							supplierAgreementSku.setCreateLoginId(chg.getCreateLoginId());
							supplierAgreementSku.setCreateTime(new Date());
							supplierAgreementSku.setFigure(chg.getFigure()); // 货号
							supplierAgreementSku.setIsDelete(Constant.IS_DELETE.byteValue());
							supplierAgreementSku.setManufacturer(chg.getManufacturer()); // 厂家
							supplierAgreementSku.setMarkupRate(chg.getMarkupRate()); // 加价率
							supplierAgreementSku.setMaterialId(chg.getMaterialId());
							supplierAgreementSku.setMaterialName(chg.getMaterialName());
							supplierAgreementSku.setMeasureId(chg.getMeasureId()); // 计量单位
							supplierAgreementSku.setMeasureName(chg.getMeasureName()); //计量单位名称 
							supplierAgreementSku.setModel(chg.getModel()); // 型号
							supplierAgreementSku.setSalePrice(chg.getSalePrice()); // 铺货单价
							supplierAgreementSku.setSalePriceSum(chg.getSalePriceSum()); // 铺货合计
							supplierAgreementSku.setSpec(chg.getSpec()); // 规格描述
							supplierAgreementSku.setSupplierId(chg.getSupplierId());
							supplierAgreementSku.setTexture(chg.getTexture());
							supplierAgreementSku.setAgreementId(chg.getAgreementId());
							//生成序列
							Long supplierAgreementSkuSeq = supplierAgreementSkuMapper.generateSupplierAgreementSkuSeq();
							supplierAgreementSku.setAgreementSkuId(supplierAgreementSkuSeq);
							supplierAgreementSkuMapper.insert(supplierAgreementSku);
							//查询新增铺货Sku的公式进行更新
							List<AgrAdjustPriceFormulaChange> agrAdjustPriceFormulaChanges = agrAdjustPriceFormulaChangeMapper.selectByDetailChangeId(chg.getDetailChangeId());
							if(null!=agrAdjustPriceFormulaChanges&&agrAdjustPriceFormulaChanges.size()>0){
								List<AgrAdjustPriceFormula> agrAdjustPriceFormulas=new ArrayList<>();
								for (AgrAdjustPriceFormulaChange agrAdjustPriceFormulaChange : agrAdjustPriceFormulaChanges) {
									AgrAdjustPriceFormula agrAdjustPriceFormula=new AgrAdjustPriceFormula();
									//公式变更表中的协议单品Id取插入后的id
									agrAdjustPriceFormula.setAgreementSkuId(supplierAgreementSkuSeq);
									agrAdjustPriceFormula.setAgrCreateComp(agrAdjustPriceFormulaChange.getAgrCreateComp());
									agrAdjustPriceFormula.setAgrFormulaInfoDesc(agrAdjustPriceFormulaChange.getAgrFormulaInfoDesc());
									agrAdjustPriceFormula.setAgrFormulaInfoFlag(agrAdjustPriceFormulaChange.getAgrFormulaInfoFlag());
									agrAdjustPriceFormula.setAgrFormulaInfoShowDesc(agrAdjustPriceFormulaChange.getAgrFormulaInfoShowDesc());
									agrAdjustPriceFormula.setAgrFormulaInfoType(agrAdjustPriceFormulaChange.getAgrFormulaInfoType());
									agrAdjustPriceFormula.setAgrFormulaInfoValue(agrAdjustPriceFormulaChange.getAgrFormulaInfoValue());
									agrAdjustPriceFormula.setAgrFormulaInfoValueType(agrAdjustPriceFormulaChange.getAgrFormulaInfoValueType());
									agrAdjustPriceFormula.setAgrFormulaName(agrAdjustPriceFormulaChange.getAgrFormulaName());
									agrAdjustPriceFormula.setAgrFormulaValue(agrAdjustPriceFormulaChange.getAgrFormulaValue());
									agrAdjustPriceFormula.setCreateLoginId(agrAdjustPriceFormulaChange.getCreateLoginId());
									agrAdjustPriceFormula.setCreateTime(new Date());
									agrAdjustPriceFormula.setIsDelete(Constant.IS_DELETE.byteValue());
									agrAdjustPriceFormula.setSupplierId(agrAdjustPriceFormulaChange.getSupplierId());
									agrAdjustPriceFormulas.add(agrAdjustPriceFormula);
								}
								if(agrAdjustPriceFormulas.size()>0){
									// One batch insert covers all formula rows of this new SKU.
									agrAdjustPriceFormulaMapper.insertAgrAdjustPriceFormulaBatch(agrAdjustPriceFormulas);
								}
								
							}
							
						} else if (0 == chg.getChangeType()) {
							//更新IsdDelete
						    Long agreementSkuId = chg.getAgreementSkuId();
						    Long supplierId = chg.getSupplierId();
							// Removal marks the SKU deleted and then deletes its formula rows,
							// both scoped by SKU id and supplier id.
							supplierAgreementSkuMapper.updateAgrIsDeleteById(agreementSkuId, supplierId);
							//删除公式表的对应信息
							agrAdjustPriceFormulaMapper.deleteByAgrSkuId(agreementSkuId, supplierId);
						}
			    }
					// Sent for every detail row, including rows of rejected requests and change
					// types other than 0 and 1, none of which write to the tables.
					agrAddtionalDetailProducer.sendOneway(new ProxyMessage(topicConfig.getAgrAddiDetailTopicName(),
							topicConfig.getAgrAddiDetailTagName(), JSONObject.toJSONString(agrAddtionalDetailConsumerReqBO)));

				}
			    break;
			// 变更协议（大改）
			case 7:
				// The major change record supplies the post-change terms; its values override
				// anything the request copy set.
				agrChangeConsumerReqBO=new AgrChangeConsumerReqBO();
				BeanUtils.copyProperties(aggrApproveReqBO, agrChangeConsumerReqBO);
				AgreementMajorChange agreementMajorChange = agreementMajorChangeMapper.selectByChgId(aggrApproveReqBO.getChangeId(), aggrApproveReqBO.getSupplierId());
					if (agreementMajorChange.getPostAdjustPrice()!=null) {
						// Numeric post values are converted with intValue only when present, so a
						// null leaves the field unchanged.
						agrChangeConsumerReqBO.setAdjustPrice(agreementMajorChange.getPostAdjustPrice().intValue());
					}
					agrChangeConsumerReqBO.setAdjustPriceFormula(agreementMajorChange.getPostAdjustPriceFormula());
					agrChangeConsumerReqBO.setMatPayEnt(agreementMajorChange.getPostMatPayEnt());
					agrChangeConsumerReqBO.setPilPayEnt(agreementMajorChange.getPostPilPayEnt());
					agrChangeConsumerReqBO.setPrePayEnt(agreementMajorChange.getPostPrePayEnt());
					agrChangeConsumerReqBO.setQuaPayEnt(agreementMajorChange.getPostQuaPayEnt());
					agrChangeConsumerReqBO.setVerPayEnt(agreementMajorChange.getPostVerPayEnt());
					agrChangeConsumerReqBO.setProPayEnt(agreementMajorChange.getPostProPayEnt());
					agrChangeConsumerReqBO.setMatPaySup(agreementMajorChange.getPostMatPaySup());
					agrChangeConsumerReqBO.setPilPaySup(agreementMajorChange.getPostPilPaySup());
					agrChangeConsumerReqBO.setProPaySup(agreementMajorChange.getPostProPaySup());
					agrChangeConsumerReqBO.setQuaPaySup(agreementMajorChange.getPostQuaPaySup());
					agrChangeConsumerReqBO.setVerPaySup(agreementMajorChange.getPostVerPaySup());
					agrChangeConsumerReqBO.setPrePaySup(agreementMajorChange.getPostPrePaySup());
					agrChangeConsumerReqBO.setPayClause(agreementMajorChange.getPostPayClause());
					if (agreementMajorChange.getPostWarantty()!=null) {
						agrChangeConsumerReqBO.setWaranty(agreementMajorChange.getPostWarantty().intValue());
					}
					if (agreementMajorChange.getPostSupplyCycle()!=null) {
						agrChangeConsumerReqBO.setSupplyCycle(agreementMajorChange.getPostSupplyCycle().intValue());
					}
					if (agreementMajorChange.getPostScopeType()!=null) {
						agrChangeConsumerReqBO.setScopeType(agreementMajorChange.getPostScopeType().intValue());
					}
					agrChangeConsumerReqBO.setUpdateLoginId(approveLoginId);
					agrChangeConsumerReqBO.setRemark(agreementMajorChange.getRemark());
					agrChangeConsumerReqBO.setMajorChangeId(agreementMajorChange.getMajorChangeId());
					// 变更审批完成之后进行数据处理
					if (agreementMajorChange != null) {
						// Only approval writes to the agreement, scope and add-price tables; the
						// change message further down is sent for approval and rejection alike.
						Integer approveResult = aggrApproveReqBO.getApproveResult(); // 审批结果
						// 审批通过才会更新合同AgreementMajorChange postIsAddPrice
						if(approveResult==1){
							SupplierAgreement  supplierAgreement=new SupplierAgreement();
							// The agreement record is built from the assembled message object, so
							// updateAgrMajorById receives the terms set above. scopeType and
							// warranty are then set again explicitly in the agreement's own types.
							BeanUtils.copyProperties(agrChangeConsumerReqBO, supplierAgreement);
							if (agrChangeConsumerReqBO.getScopeType() != null) {
								supplierAgreement.setScopeType(agrChangeConsumerReqBO.getScopeType().byteValue());
							}
							supplierAgreement.setIsAddPrice(agreementMajorChange.getPostIsAddPrice());
							if (agreementMajorChange.getPostWarantty()!=null) {
								supplierAgreement.setWarantty(agreementMajorChange.getPostWarantty());
							}
							
							supplierAgreementMapper.updateAgrMajorById(supplierAgreement);
							//范围变更修改数据
							 Integer scopeChgCnt = scopeChangeMapper.selectScopeChgCntByMajorId(agreementMajorChange.getMajorChangeId(), agreementMajorChange.getSupplierId());
							if (scopeChgCnt > 0) {
								agreementScopeMapper.updateAgrScopeById(approveLoginId, agreementMajorChange.getAgreementId(), agreementMajorChange.getSupplierId());
								agreementScopeMapper.insertScopeByScopeChg(agreementMajorChange.getMajorChangeId(), agreementMajorChange.getSupplierId(), approveLoginId);
							}
							
							// Looked up by changeId alone. A null or empty result leaves the
							// existing add-price properties and values untouched.
							changeRecords = agreementAddPriceChangeMapper.selectByChangeId(aggrApproveReqBO.getChangeId());
								if (changeRecords != null && changeRecords.size() > 0) {
								    //删除附加信息
								    agreementAddPriceValueMapper.deleteByAgreementId(agreementMajorChange.getAgreementId(), agreementMajorChange.getSupplierId());
								    agreementAddPricePropMapper.deleteByAgreementId(agreementMajorChange.getAgreementId(), agreementMajorChange.getSupplierId());
									//附加信息变更的操作流程	
								    List<AgreementAddPriceProp> list=new ArrayList<>();
								    AgreementAddPriceProp agreementAddPriceProp=null;
								    // Computed once and applied to every rebuilt property and
								    // value.
								    Byte isDelete=Constant.IS_DELETE.byteValue();
								    List<AgreementAddPriceValueChange> agreementAddPriceValueChanges=null;
								    List<AgreementAddPriceValue> agreementAddPriceValues=null;
								    AgreementAddPriceValue agreementAddPriceValue=null;
									for (AgreementAddPriceChange agreementAddPriceChange : changeRecords) {
									     // Each change record gets a new property id. Its value
									     // changes are found through the record's old
									     // addPriceDefId and re-keyed to the new id, so a record
									     // with three value changes yields one property and three
									     // values sharing that id.
									     Long agrAddPricePropSeq = agreementAddPricePropMapper.generateAgrAddPricePropSeq();
									    // 附加价格属性变更
										agreementAddPriceProp=new AgreementAddPriceProp();
										agreementAddPriceProp.setAddPriceDefId(agrAddPricePropSeq);
										agreementAddPriceProp.setAddPriceDefCode(agreementAddPriceChange.getAddPriceDefCode());
										agreementAddPriceProp.setAddPriceDefName(agreementAddPriceChange.getAddPriceDefName());
										agreementAddPriceProp.setAddPriceDefShowName(agreementAddPriceChange.getAddPriceDefShowName());
										agreementAddPriceProp.setAgreementId(agreementAddPriceChange.getAgreementId());
										agreementAddPriceProp.setCreateLoginId(agreementAddPriceChange.getCreateLoginId());
										agreementAddPriceProp.setCreateTime(new Date());
										agreementAddPriceProp.setIsDelete(isDelete);
										agreementAddPriceProp.setRemark(agreementAddPriceChange.getRemark());
										agreementAddPriceProp.setSupplierId(agreementAddPriceChange.getSupplierId());
										list.add(agreementAddPriceProp);
										// 附加价格类型变更
										agreementAddPriceValueChanges = agreementAddPriceValueChangeMapper.selectByPriceDefId(agreementAddPriceChange.getAddPriceDefId());
										if (agreementAddPriceValueChanges != null && agreementAddPriceValueChanges.size() > 0) {
											agreementAddPriceValues=new ArrayList<>();
											for (AgreementAddPriceValueChange agreementAddPriceValueChange : agreementAddPriceValueChanges) {
											     agreementAddPriceValue=new AgreementAddPriceValue();
												agreementAddPriceValue.setAddPriceDefId(agrAddPricePropSeq);
												agreementAddPriceValue.setAddPriceFluctuateType(agreementAddPriceValueChange.getAddPriceFluctuateType());
												agreementAddPriceValue.setAddPriceFluctuateValue(agreementAddPriceValueChange.getAddPriceFluctuateValue());
												agreementAddPriceValue.setAddPriceValue(agreementAddPriceValueChange.getAddPriceValue());
												agreementAddPriceValue.setAddPriceValueName(agreementAddPriceValueChange.getAddPriceValueName());
												agreementAddPriceValue.setCreateLoginId(agreementAddPriceValueChange.getCreateLoginId());
												agreementAddPriceValue.setCreateTime(new Date());
												agreementAddPriceValue.setIsDelete(isDelete);
												agreementAddPriceValue.setRemark(agreementAddPriceValueChange.getRemark());
												agreementAddPriceValue.setSupplierId(agreementAddPriceValueChange.getSupplierId());
												agreementAddPriceValues.add(agreementAddPriceValue);
											}
											// Values are inserted per property as they are built,
											// before any property is inserted.
											agreementAddPriceValueMapper.insertBatch(agreementAddPriceValues);
										}
									}
		                             // All properties go in one batch after the loop. Two change
		                             // records with three and zero value changes produce one value
		                             // batch of three and one property batch of two.
		                             agreementAddPricePropMapper.insertBatch(list);
								}
								
							
					}
					//使用oneway做异步发送	
					
					agrChangeProducer.sendOneway(new ProxyMessage(topicConfig.getAgrChgTopicName(),
							topicConfig.getAgrChgTagName(), JSONObject.toJSONString(agrChangeConsumerReqBO)));

				}
			    break;
			// Unknown types make no change, and sendMsg still reports success.
			default:
				break;
		}
        } catch (Exception e) {
            // Any exception from a mapper, a conversion or a send lands here. Returning false
            // makes the caller roll back this request's writes.
            logger.error("审核协议业务服务败", e);
            return successFlag;
        }
        successFlag = true;
        return successFlag;
    }

    /**
     * Derives the agreement status from approveResult and approveType and writes it with the
     * operator as updater. agreementId and supplierId reach the record only through
     * copyProperties.
     */
    private void updateStatus(AgrStsChgConsumerReqBO agrStsChgConsumerReqBO) {
        // 1.如果审核结果是通过，修改状态为传递过来的status；如果是不通过,修改状态为打回待修改
        Integer approveResult = agrStsChgConsumerReqBO.getApproveResult();
        SupplierAgreement record = new SupplierAgreement();
        BeanUtils.copyProperties(agrStsChgConsumerReqBO, record);
        record.setUpdateLoginId(agrStsChgConsumerReqBO.getOperId());
        record.setUpdateTime(new Date());
        Byte pauseStatus = Constant.AGR_STATUS_PAUSE.byteValue();
        Byte backStatus = Constant.AGR_STATUS_BACK.byteValue();
        // Approval keeps the status passed in, except type 1, which becomes pause. Rejection
        // starts from back, moves to using for types 1 and 3, then to pause for types 2 and 3 when
        // the stored agreement is paused; a rejected type 3 on a paused agreement therefore ends
        // paused. Any other approveResult value sets no status here.
        if (approveResult==1) {
            record.setAgreementStatus((agrStsChgConsumerReqBO.getAgreementStatus().byteValue()));
            // 停用 审批通过
            Integer approveType = agrStsChgConsumerReqBO.getApproveType();
            if (approveType==1) {
                record.setAgreementStatus(pauseStatus);
            }
        } else if (approveResult==0) {
            record.setAgreementStatus(backStatus);
            Integer approveType = agrStsChgConsumerReqBO.getApproveType();
            if (approveType == 1 || approveType == 3) {
                // 审批不通过 回到使用中
                Byte usingStatus = Constant.AGR_STATUS_USING.byteValue();
                record.setAgreementStatus(usingStatus);
            }
            // 原协议状态为3时保持暂停
            SupplierAgreement agreement = supplierAgreementMapper.selectById(record.getAgreementId(), record.getSupplierId());
            if (agreement != null && agreement.getAgreementStatus() != null && agreement.getAgreementStatus().byteValue() == Constant.AGR_STATUS_PAUSE) {
                if (approveType == 2 || approveType == 3) {
                    record.setAgreementStatus(pauseStatus);
                }
            }
        }
        // Runs for every approveResult, including values other than 0 and 1.
        supplierAgreementMapper.updateAgrStsById(record);
    }

    /**
     * Only approveResult 1 writes anything: the post-change invalid date and the updater, scoped
     * by agreement and supplier.
     */
    private void updateApprovedStatus(AgrDelayConsumerReqBO agrDelayConsumerReqBO) {
        Integer approveResult = agrDelayConsumerReqBO.getApproveResult();
        // 审批结果：1：通过 0：不通过
        if (approveResult==1) {
            supplierAgreementMapper.updateAgrEndDateById(agrDelayConsumerReqBO.getAgreementId(), agrDelayConsumerReqBO.getSupplierId(), agrDelayConsumerReqBO.getPostInvalidDate(),
                    agrDelayConsumerReqBO.getUpdateLoginId());
        }
    }

    /**
     * When approved, writes one SKU's post-change prices: first the SKU detail row, then its price
     * row, then the agreement's status and update stamp. A rejection writes nothing.
     */
    private void updateAgrDetailsById(AgrDetailsAndPriceChgConsumerReqBO agrDetailsAndPriceChgConsumerReqBO) {
        Integer approveResult = agrDetailsAndPriceChgConsumerReqBO.getApproveResult();
        if (approveResult==1) {
            // 3.modify more:更新协议单品信息
            SupplierAgreementSku supplierAgreementSku = new SupplierAgreementSku();
            BeanUtils.copyProperties(agrDetailsAndPriceChgConsumerReqBO, supplierAgreementSku);
            supplierAgreementSkuMapper.updateAgrDetailsById(supplierAgreementSku);
            // Case 4 attaches the nested price object on every row, so calls from there update the
            // price row whenever they are approved.
            if (agrDetailsAndPriceChgConsumerReqBO.getSkuPriceConsumerReqBO() != null) {
                SkuPrice skuPrice = new SkuPrice();
                skuPrice.setAgreementSkuId(agrDetailsAndPriceChgConsumerReqBO.getAgreementSkuId());
                skuPrice.setSupplierId(agrDetailsAndPriceChgConsumerReqBO.getSupplierId());
                skuPrice.setSalePrice(agrDetailsAndPriceChgConsumerReqBO.getSkuPriceConsumerReqBO().getSalePrice());
                skuPrice.setMemberPrice(agrDetailsAndPriceChgConsumerReqBO.getSkuPriceConsumerReqBO().getMemberPrice());
                skuPrice.setAgreementPrice(agrDetailsAndPriceChgConsumerReqBO.getSkuPriceConsumerReqBO().getAgreementPrice());
                skuPrice.setUpdateLoginId(agrDetailsAndPriceChgConsumerReqBO.getUpdateLoginId());
                skuPrice.setUpdateTime(new Date());
                skuPriceMapper.updatePriceByAgrSkuId(skuPrice);
            }

            // 4.modify more:更新协议信息
            SupplierAgreement supplierAgreement = new SupplierAgreement();
            BeanUtils.copyProperties(agrDetailsAndPriceChgConsumerReqBO, supplierAgreement);
            supplierAgreement.setUpdateLoginId(agrDetailsAndPriceChgConsumerReqBO.getUpdateLoginId());
            supplierAgreement.setUpdateTime(new Date());
            // Approving a price change puts the agreement in the using status, whatever its
            // previous status was.
            supplierAgreement.setAgreementStatus(Constant.AGR_STATUS_USING.byteValue());
            supplierAgreementMapper.updateAgrStsById(supplierAgreement);
        }
    }

}
