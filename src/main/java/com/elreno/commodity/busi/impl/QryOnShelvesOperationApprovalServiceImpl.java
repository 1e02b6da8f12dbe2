/*
 * Lists, one page at a time, the on-shelf approvals waiting for one user. It asks the workflow
 * service for that user's to-do tasks of business type 10, keyed by process instance ID, and loads
 * the shelving log rows of those instances. Each row becomes a SKU ID and supplier ID pair, and
 * the SKUs for those pairs are then queried, filtered by SKU location. One Page object carries the
 * page number and size into the SKU query and brings the totals back out. Any failure in this
 * chain becomes a single service-error BusinessException.
 */
package com.elreno.commodity.busi.impl;

import com.elreno.commodity.busi.QryOnShelvesOperationApprovalService;
import com.elreno.commodity.busi.bo.QryOnShelvesApproveReqBO;
import com.elreno.commodity.busi.bo.QryOnShelvesOperationApprovalReqBO;
import com.elreno.commodity.busi.bo.QryOnShelvesOperationApprovalRspBO;
import com.elreno.commodity.busi.vo.QryOnShelvesApproveRspVO;
import com.elreno.commodity.dao.SkuMapper;
import com.elreno.commodity.dao.SkuOnShelveLogMapper;
import com.elreno.commodity.po.Sku;
import com.elreno.commodity.po.SkuOnShelveLog;
import com.elreno.workflow.task.busin.service.QryTodoTaskProcInstMapBusiService;
import com.elreno.workflow.task.busin.service.bo.QueryTodoTaskProcInstMapReqBO;
import com.elreno.workflow.task.busin.service.bo.TaskRspBO;
import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.db.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

/**
 * 运营机构商品上架审批列表业务服务实现：工作流中待办的上架审批（业务类型10）的商品
 */
public class QryOnShelvesOperationApprovalServiceImpl implements QryOnShelvesOperationApprovalService {

    private static final Logger logger = LoggerFactory.getLogger(QryOnShelvesOperationApprovalServiceImpl.class);

    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private QryTodoTaskProcInstMapBusiService qryTodoTaskProcInstMapBusiService;

    private SkuOnShelveLogMapper skuOnShelveLogMapper;

    private SkuMapper skuMapper;

    public void setQryTodoTaskProcInstMapBusiService(QryTodoTaskProcInstMapBusiService qryTodoTaskProcInstMapBusiService) {
        this.qryTodoTaskProcInstMapBusiService = qryTodoTaskProcInstMapBusiService;
    }

    public void setSkuOnShelveLogMapper(SkuOnShelveLogMapper skuOnShelveLogMapper) {
        this.skuOnShelveLogMapper = skuOnShelveLogMapper;
    }

    public void setSkuMapper(SkuMapper skuMapper) {
        this.skuMapper = skuMapper;
    }

    @Override
    public RspPageBO<QryOnShelvesOperationApprovalRspBO> qryOnShelvesOperationApproval(QryOnShelvesOperationApprovalReqBO qryOnShelvesOperationApprovalReqBO) {
        if (isDebugEnabled) {
            logger.debug("运营机构商品上架审批列表业务服务入参：" + qryOnShelvesOperationApprovalReqBO.toString());
        }
        RspPageBO<QryOnShelvesOperationApprovalRspBO> rspPageBO = new RspPageBO<>();
        // Built before the queries so the SKU mapper can fill in the total count and page count,
        // which the response reads at the end.
        Page<QryOnShelvesApproveRspVO> page = new Page<>(qryOnShelvesOperationApprovalReqBO.getPageNo(), qryOnShelvesOperationApprovalReqBO.getPageSize());
        List<QryOnShelvesOperationApprovalRspBO> rows = new ArrayList<>();
        try {
            // 工作流中该用户待办的上架审批任务，按流程实例ID
            QueryTodoTaskProcInstMapReqBO queryTodoTaskProcInstMapReqBO = new QueryTodoTaskProcInstMapReqBO();
            queryTodoTaskProcInstMapReqBO.setUserId(qryOnShelvesOperationApprovalReqBO.getUserId());
            queryTodoTaskProcInstMapReqBO.setBusinessType("10");
            // Only the map's keys, the process instance IDs, are used below; the task values are
            // not read.
            Map<String, TaskRspBO> procinstTaskMap = qryTodoTaskProcInstMapBusiService.queryTodoTaskProcInstMap(queryTodoTaskProcInstMapReqBO).getProcinstTaskMap();
            // If there are no pending tasks, or no log rows for them, rows stay empty and the Page
            // is never passed to a query. The totals are then whatever the fresh Page holds.
            if (!procinstTaskMap.isEmpty()) {
                // 上架记录中这些流程实例的商品
                List<Sku> skus = new ArrayList<>();
                // Each log row yields one SKU stub holding only the SKU ID and supplier ID.
                // Several log rows for the same pair give duplicate stubs.
                for (SkuOnShelveLog skuOnShelveLog : skuOnShelveLogMapper.selectByProcInstIds(new ArrayList<>(procinstTaskMap.keySet()), null, null)) {
                    Sku sku = new Sku();
                    sku.setSkuId(skuOnShelveLog.getSkuId());
                    sku.setSupplierId(skuOnShelveLog.getSupplierId());
                    skus.add(sku);
                }
                if (!skus.isEmpty()) {
                    QryOnShelvesApproveReqBO qryOnShelvesApproveReqBO = new QryOnShelvesApproveReqBO();
                    qryOnShelvesApproveReqBO.setSkuLocation(qryOnShelvesOperationApprovalReqBO.getSkuLocation());
                    // This is the only call that receives the Page, so the totals set in the
                    // response come from it.
                    for (QryOnShelvesApproveRspVO qryOnShelvesApproveRspVO : skuMapper.qryOnShelvesApprove(page, qryOnShelvesApproveReqBO, new ArrayList<Long>(), skus, null)) {
                        QryOnShelvesOperationApprovalRspBO row = new QryOnShelvesOperationApprovalRspBO();
                        // Spring BeanUtils copies only the properties whose names and types match;
                        // the view object holds the SKU ID and agreement ID.
                        BeanUtils.copyProperties(qryOnShelvesApproveRspVO, row);
                        rows.add(row);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("运营机构商品上架审批列表业务服务失败" + e);
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "运营机构商品上架审批列表业务服务失败");
        }
        // The page number echoes the request, while the record and page totals come from the Page
        // filled by the SKU query.
        rspPageBO.setRecordsTotal(page.getTotalCount());
        rspPageBO.setTotal(page.getTotalPages());
        rspPageBO.setPageNo(qryOnShelvesOperationApprovalReqBO.getPageNo());
        rspPageBO.setRows(rows);
        return rspPageBO;
    }
}
