/*
 * Completes a batch of SKU approval workflow tasks and copies the outcome into the local
 * approval-task tables. One request carries a supplier, an agreement, a user and a list of tasks.
 * Each task becomes one entry in a single batch call to the workflow service, with process
 * variables that include the agreement's location. Tasks whose SKU ids come back from that call
 * are dropped from the local update. The remaining task ids get a new status in the table chosen
 * by the first task's business type. The workflow service is supplied through the setter and must
 * be set before the first call.
 */
package com.elreno.commodity.busi.impl;

import com.elreno.commodity.busi.SkuStatusChangeService;
import com.elreno.commodity.busi.bo.supply.SkuStatusChangeReqBO;
import com.elreno.commodity.busi.bo.supply.SkuStatusChangeRspBO;
import com.elreno.commodity.busi.vo.supply.SkuStatusChangeTaskVO;
import com.elreno.commodity.dao.SupplierAgreementMapper;
import com.elreno.commodity.po.SupplierAgreement;
import com.elreno.workflow.bo.DoTaskCompleteBatchReqBO;
import com.elreno.workflow.bo.DoTaskCompleteBatchRspBO;
import com.elreno.workflow.bo.DoTaskCompleteReqBO;
import com.elreno.workflow.busin.service.DoTaskCompleteBatchBusinService;
import com.quanovio.commodity.busi.bo.SkuApprTaskParamBO;
import com.quanovio.commodity.dao.SkuChangeApprTaskMapper;
import com.quanovio.commodity.dao.SkuOffShelveApprTaskMapper;
import com.quanovio.commodity.dao.SkuOnShelveApprTaskMapper;
import com.quanovio.commodity.dao.SkuRegainOnShelveApprTaskMapper;
import com.quanovio.plugin.base.exception.BusinessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class SkuStatusChangeServiceImpl implements SkuStatusChangeService {

    private static final Logger logger = LoggerFactory.getLogger(SkuStatusChangeServiceImpl.class);

    /**
     * The debug flag is read once, when the instance is built, so changing the log level later
     * does not change whether the input is logged.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    /**
     * Supplied only through setDoTaskCompleteBatchBusinService rather than by autowiring;
     * skuStatusChange dereferences it, so it must be set first.
     */
    private DoTaskCompleteBatchBusinService doTaskCompleteBatchBusinService;
    /**
     * 协议信息表
     */
    @Autowired
    private SupplierAgreementMapper supplierAgreementMapper;

    /**
     * 商品上架审批任务
     */
    @Autowired
    private SkuOnShelveApprTaskMapper skuOnShelveApprTaskMapper;

    /**
     * The off-shelf, change and regain-on-shelf mappers below are chosen by business types 11, 13
     * and 12; each receives the same updateByTaskIds parameter.
     */
    @Autowired
    private SkuOffShelveApprTaskMapper skuOffShelveApprTaskMapper;

    @Autowired
    private SkuChangeApprTaskMapper skuChangeApprTaskMapper;

    @Autowired
    private SkuRegainOnShelveApprTaskMapper skuRegainOnShelveApprTaskMapper;

    /**
     * With a null or empty task list nothing is called, and the success flag keeps the response
     * object's default. Any exception inside, including the workflow error below, ends in a
     * general BusinessException instead of a response.
     */
    @Override
    public SkuStatusChangeRspBO skuStatusChange(SkuStatusChangeReqBO skuStatusChangeReqBO) {
        if (isDebugEnabled) {
            // This is logged at info level even though it is gated by the debug flag.
            logger.info("变更商品状态消费者组合服务入参：" + skuStatusChangeReqBO.toString());
        }

        SkuStatusChangeRspBO rsp = new SkuStatusChangeRspBO();
        try {
            if (skuStatusChangeReqBO.getSkuStatusChangeTaskList() != null && skuStatusChangeReqBO.getSkuStatusChangeTaskList().size() >0) {

                // The agreement is loaded once for the whole batch, and its location is copied
                // into every task's variables.
                SupplierAgreement supplierAgreement = supplierAgreementMapper.selectById(skuStatusChangeReqBO.getAgreementId(), skuStatusChangeReqBO.getSupplierId());

                DoTaskCompleteBatchReqBO doTaskCompleteBatchReqBO = new DoTaskCompleteBatchReqBO();
                // 存放批量完成工作流参数
                List<DoTaskCompleteReqBO> doTaskCompleteReqBOS = new ArrayList<DoTaskCompleteReqBO>();
                // Holds task ids in request order; ids are removed for SKUs that the workflow
                // reports back, leaving the ids to update locally.
                List<String> taskIdList = new ArrayList<String>();

                // 用于商品ID跟TaskId做绑定
                Map<Long, String> skuIdAndTaskIdMap = new HashMap<Long, String>();

                // The flow id, comment and business type of the first task stand for the whole
                // batch in the local table update; per-task values go only to the workflow
                // request.
                String seqFlowId = skuStatusChangeReqBO.getSkuStatusChangeTaskList().get(0).getSeqFlowId();
                String comment = skuStatusChangeReqBO.getSkuStatusChangeTaskList().get(0).getComment();
                String businessType = skuStatusChangeReqBO.getSkuStatusChangeTaskList().get(0).getBusinessType();
                // If a skuId repeats, the map keeps the last task id for it, so only that task is
                // dropped if the SKU is reported back.
                for (SkuStatusChangeTaskVO skuStatusChangeTaskVO : skuStatusChangeReqBO.getSkuStatusChangeTaskList()) {

                    DoTaskCompleteReqBO doTaskCompleteReqBO = new DoTaskCompleteReqBO();
                    doTaskCompleteReqBO.setBusinessType(skuStatusChangeTaskVO.getBusinessType());
                    doTaskCompleteReqBO.setTaskId(skuStatusChangeTaskVO.getTaskId());
                    doTaskCompleteReqBO.setSeqFlowId(skuStatusChangeTaskVO.getSeqFlowId());
                    doTaskCompleteReqBO.setComment(skuStatusChangeTaskVO.getComment());
                    doTaskCompleteReqBO.setOperateName(skuStatusChangeTaskVO.getOperateName());
                    doTaskCompleteReqBO.setBusinessId(skuStatusChangeTaskVO.getSkuId());
                    doTaskCompleteReqBO.setUserId(skuStatusChangeReqBO.getUserId());

                    // Process variables sent to the workflow engine with each task; userId,
                    // supplierId, agreementId, userName and agrLocation are the same for every
                    // task.
                    Map<String, Object> variable = new HashMap<String, Object>();
                    variable.put("userId", skuStatusChangeReqBO.getUserId());
                    variable.put("skuId", skuStatusChangeTaskVO.getSkuId());
                    variable.put("approveType", skuStatusChangeTaskVO.getBusinessType());
                    variable.put("supplierId", skuStatusChangeReqBO.getSupplierId());
                    variable.put("agreementId", skuStatusChangeReqBO.getAgreementId());
                    variable.put("agrLocation", supplierAgreement.getAgrLocation());
                    variable.put("userName", skuStatusChangeReqBO.getUserName());
                    doTaskCompleteReqBO.setVariable(variable);
                    doTaskCompleteReqBOS.add(doTaskCompleteReqBO);

                    //用于判断应答次序，确定谁成功了谁失败了
                    taskIdList.add(skuStatusChangeTaskVO.getTaskId());

                    //用于对应skuId和taskId
                    skuIdAndTaskIdMap.put(skuStatusChangeTaskVO.getSkuId(),skuStatusChangeTaskVO.getTaskId());

                }
                //设置工作流完成批量任务请求bo的工作流请求bo的集合
                doTaskCompleteBatchReqBO.setDoTaskCompleteReqBOS(doTaskCompleteReqBOS);

                //调用批量完成工作流服务
                DoTaskCompleteBatchRspBO doTaskCompleteBatchRspBO = doTaskCompleteBatchBusinService.doTaskCompleteBatch(doTaskCompleteBatchReqBO);
                //若返回应答有一个业务错误taskId没有被处理，响应前端提交成功,但有异常信息
                if (doTaskCompleteBatchRspBO != null) {
                    // Any code other than "0000" aborts. The BusinessException thrown here is
                    // caught below and replaced by the general one.
                    if (!doTaskCompleteBatchRspBO.getRespCode().equals("0000")) {
                        rsp.setSuccess(false);
                        throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "工作流完成审批出错");
                    } else {

                        // The returned business ids are SKU ids (businessId was set from skuId)
                        // whose tasks were not completed; they are reported in skuIdList and
                        // success is false. Example: tasks A, B and C for SKUs 1, 2 and 3 with
                        // businessIds [2] leave taskIdList [A, C] and skuIdList [2].
                        if (doTaskCompleteBatchRspBO.getBusinessIds() != null && doTaskCompleteBatchRspBO.getBusinessIds().size() > 0) {
                            rsp.setSkuIdList(doTaskCompleteBatchRspBO.getBusinessIds());
                            for (Long skuId : doTaskCompleteBatchRspBO.getBusinessIds()) {
                                // remove(Object) drops the first equal task id; a SKU missing from
                                // the map gives null and removes nothing.
                                taskIdList.remove(skuIdAndTaskIdMap.get(skuId));
                            }
                            rsp.setSuccess(false);
                        } else {
                            rsp.setSuccess(true);
                        }
                        // The list is empty when every task was reported back, and then no table
                        // is touched.
                        if (taskIdList.size() > 0) {
                            SkuApprTaskParamBO skuApprTaskParamBO = new SkuApprTaskParamBO();
                            // Flow id "1" writes task status 1; any other flow id writes 2.
                            if (seqFlowId.equals("1")) {
                                skuApprTaskParamBO.setTaskStatus((byte) 1);
                            } else {
                                skuApprTaskParamBO.setTaskStatus((byte) 2);
                            }
                            skuApprTaskParamBO.setApprovalComment(comment);
                            skuApprTaskParamBO.setOperId(skuStatusChangeReqBO.getUserId());
                            skuApprTaskParamBO.setOperName(skuStatusChangeReqBO.getUserName());
                            skuApprTaskParamBO.setUpdateLoginId(skuStatusChangeReqBO.getUserId());
                            skuApprTaskParamBO.setUpdateTime(new Date());
                            skuApprTaskParamBO.setTaskIdList(taskIdList);
                            // Business types 10 to 13 select the on-shelf, off-shelf,
                            // regain-on-shelf and change task tables; any other type skips the
                            // update without an error.
                            if (businessType.equals("10")) {
                                skuOnShelveApprTaskMapper.updateByTaskIds(skuApprTaskParamBO);
                            } else if (businessType.equals("11")) {
                                skuOffShelveApprTaskMapper.updateByTaskIds(skuApprTaskParamBO);
                            } else if (businessType.equals("12")) {
                                skuRegainOnShelveApprTaskMapper.updateByTaskIds(skuApprTaskParamBO);
                            } else if (businessType.equals("13")) {
                                skuChangeApprTaskMapper.updateByTaskIds(skuApprTaskParamBO);
                            }
                        }
                    }
                } else {
                    // A null batch response counts as success and leaves the local task rows
                    // unchanged.
                    rsp.setSuccess(true);
                }
            }
        } catch (Exception e) {
            // The response flag is set, but the caller receives only the exception; the cause is
            // logged through its toString, without a stack trace.
            rsp.setSuccess(false);
            logger.error("变更商品状态消费者组合服务出错" + e);
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "变更商品状态消费者组合服务出错");
        }

        return rsp;
    }


    /**
     * Supplies the workflow batch service, because that field has no autowiring.
     */
    public void setDoTaskCompleteBatchBusinService(DoTaskCompleteBatchBusinService doTaskCompleteBatchBusinService) {
        this.doTaskCompleteBatchBusinService = doTaskCompleteBatchBusinService;
    }

}
