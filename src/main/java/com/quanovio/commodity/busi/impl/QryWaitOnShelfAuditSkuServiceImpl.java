/*
 * Lists SKUs waiting for on-shelf audit for one supplier, one page at a time.
 * qryWaitOnShelfAuditSku normalizes the request, turns an optional guide catalog into commodity
 * type ids, pages SKUs through SkuMapper, then enriches that page: prices from SkuPriceMapper,
 * workflow task ids keyed by process instance id, and, in resolveRsp, catalog names and a reject
 * flag. getQryWaitOnShelfSkuRspBO copies each row and derives money values and a discount rate.
 * Each step mutates the same list of VOs before they become response BOs, so prices and task ids
 * must be set before resolveRsp copies them.
 */
package com.quanovio.commodity.busi.impl;

import com.elreno.workflow.task.busin.service.QryTodoTaskProcInstMapBusiService;
import com.elreno.workflow.task.busin.service.bo.QueryTodoTaskProcInstMapReqBO;
import com.elreno.workflow.task.busin.service.bo.QueryTodoTaskProcInstMapRspBO;
import com.elreno.workflow.task.busin.service.bo.TaskRspBO;
import com.quanovio.commodity.busi.QryWaitOnShelfAuditSkuService;
import com.quanovio.commodity.busi.bo.QryWaitOnShelfAuditSkuReqBO;
import com.quanovio.commodity.busi.bo.QryWaitOnShelfAuditSkuRspBO;
import com.quanovio.commodity.busi.vo.QryWaitOnShelfAuditSkuRspVO;
import com.elreno.commodity.dao.CatalogCommodityTypeMapper;
import com.elreno.commodity.dao.CommodityGuideCatalogMapper;
import com.elreno.commodity.dao.SkuApproveDetailLogMapper;
import com.elreno.commodity.dao.SkuMapper;
import com.elreno.commodity.dao.SkuOnShelveLogMapper;
import com.elreno.commodity.dao.SkuPriceMapper;
import com.elreno.commodity.po.CatalogCommodityType;
import com.elreno.commodity.po.SkuPrice;
import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.common.util.MoneyUtils;
import com.quanovio.plugin.db.Page;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class QryWaitOnShelfAuditSkuServiceImpl implements QryWaitOnShelfAuditSkuService {

    private static final Logger logger = LoggerFactory.getLogger(QryWaitOnShelfAuditSkuServiceImpl.class);

    /**
     * Captured once at construction; later log level changes do not affect this instance.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();

    private SkuMapper skuMapper;
    private SkuPriceMapper skuPriceMapper;
    private CommodityGuideCatalogMapper commodityGuideCatalogMapper;
    private CatalogCommodityTypeMapper catalogCommodityTypeMapper;
    private SkuApproveDetailLogMapper skuApproveDetailLogMapper;
    // 工作流服务
    private QryTodoTaskProcInstMapBusiService qryTodoTaskProcInstMapBusiService;

    private SkuOnShelveLogMapper skuOnShelveLogMapper;

    public void setSkuMapper(SkuMapper skuMapper) {
        this.skuMapper = skuMapper;
    }

    public void setCommodityGuideCatalogMapper(CommodityGuideCatalogMapper commodityGuideCatalogMapper) {
        this.commodityGuideCatalogMapper = commodityGuideCatalogMapper;
    }

    public void setCatalogCommodityTypeMapper(CatalogCommodityTypeMapper catalogCommodityTypeMapper) {
        this.catalogCommodityTypeMapper = catalogCommodityTypeMapper;
    }
    public void setSkuApproveDetailLogMapper(SkuApproveDetailLogMapper skuApproveDetailLogMapper)
    {
        this.skuApproveDetailLogMapper = skuApproveDetailLogMapper;
    }

    public void setQryTodoTaskProcInstMapBusiService(QryTodoTaskProcInstMapBusiService qryTodoTaskProcInstMapBusiService) {
        this.qryTodoTaskProcInstMapBusiService = qryTodoTaskProcInstMapBusiService;
    }

    public void setSkuOnShelveLogMapper(SkuOnShelveLogMapper skuOnShelveLogMapper) {
        this.skuOnShelveLogMapper = skuOnShelveLogMapper;
    }

    public void setSkuPriceMapper(SkuPriceMapper skuPriceMapper) {
        this.skuPriceMapper = skuPriceMapper;
    }

    /**
     * A null supplierId fails with RSP_CODE_PARA_NOT_NULL before the try. Brand and SKU names lose
     * their spaces before querying, and any failure after that is reported as
     * RSP_CODE_BUSI_SERVICE_ERROR.
     */
    public RspPageBO<QryWaitOnShelfAuditSkuRspBO> qryWaitOnShelfAuditSku(QryWaitOnShelfAuditSkuReqBO qryWaitOnShelfSkuReqBO) {
        if (isDebugEnabled) {
            logger.debug("查询待上架商品业务服务入参：" + qryWaitOnShelfSkuReqBO.toString());
        }
        if (null == qryWaitOnShelfSkuReqBO.getSupplierId()) {
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "查询待上架商品业务服务供应商[supplierId]不能为空");
        }
        // Every space character is removed and written back into the request, so "Big Brand" is
        // queried as "BigBrand"; other whitespace such as tabs is left in place.
        if(!StringUtils.isEmpty(qryWaitOnShelfSkuReqBO.getBrandName())){
            qryWaitOnShelfSkuReqBO.setBrandName(qryWaitOnShelfSkuReqBO.getBrandName().replaceAll(" ", ""));
        }

        if(!StringUtils.isEmpty(qryWaitOnShelfSkuReqBO.getSkuName())){
            qryWaitOnShelfSkuReqBO.setSkuName(qryWaitOnShelfSkuReqBO.getSkuName().replaceAll(" ", ""));
        }
        try {
            // If either id matches the string "-1", an empty page is returned with total, record
            // count and page number zero and no rows, without calling any mapper.
            if("-1".equals(qryWaitOnShelfSkuReqBO.getSupplierId())||"-1".equals(qryWaitOnShelfSkuReqBO.getGuideCatalogId()) ){
                RspPageBO<QryWaitOnShelfAuditSkuRspBO> rspPageBO = new RspPageBO();
                rspPageBO.setRecordsTotal(0);
                rspPageBO.setTotal(0);
                rspPageBO.setPageNo(0);
                return rspPageBO;
            }
            // Stays empty when no guide catalog is given; otherwise it holds each commodity type
            // id linked to that catalog, duplicates included, and is passed to the SKU query.
            List<Long> commodityTypeIds = new LinkedList<>();
            if(null != qryWaitOnShelfSkuReqBO.getGuideCatalogId()){
                List<CatalogCommodityType> catalogs = catalogCommodityTypeMapper.selectByCatalogId(qryWaitOnShelfSkuReqBO.getGuideCatalogId() );

                for(CatalogCommodityType catalogCommodityType : catalogs){
                    commodityTypeIds.add(catalogCommodityType.getCommodityTypeId());
                }
            }
            // Totals for the response are read back from this Page after the query, so it must be
            // the same instance that is handed to skuMapper.
            Page<QryWaitOnShelfAuditSkuRspVO> page = new Page(qryWaitOnShelfSkuReqBO.getPageNo(), qryWaitOnShelfSkuReqBO.getPageSize());
            List<QryWaitOnShelfAuditSkuRspVO> qryWaitOnShelfSkuRspVOs = skuMapper.qryWaitOnShelfSku(page, qryWaitOnShelfSkuReqBO,commodityTypeIds);

            // 组装各种价格到报文
            if (qryWaitOnShelfSkuRspVOs != null && qryWaitOnShelfSkuRspVOs.size() > 0) {
                // Prices are fetched in one batch for the page's SKU ids under the requested
                // supplier, then matched back by id. The first SkuPrice with a matching skuId wins
                // because of the break, and SKUs without a price row keep whatever price values
                // the SKU query returned.
                List<Long> skuIds = new ArrayList<>();
                for(QryWaitOnShelfAuditSkuRspVO qryWaitOnShelfAuditSkuRspVO : qryWaitOnShelfSkuRspVOs){
                    skuIds.add(qryWaitOnShelfAuditSkuRspVO.getSkuId());
                }
                List<SkuPrice> skuPrices = skuPriceMapper.selectBySkuIdsAndSupplierId(skuIds,qryWaitOnShelfSkuReqBO.getSupplierId());
                for(QryWaitOnShelfAuditSkuRspVO qryWaitOnShelfAuditSkuRspVO : qryWaitOnShelfSkuRspVOs){
                    for(SkuPrice skuPrice :skuPrices){
                        // Objects.equals compares the boxed ids by value and accepts a null id on
                        // either side.
                        if(Objects.equals(skuPrice.getSkuId(), qryWaitOnShelfAuditSkuRspVO.getSkuId())){
                            qryWaitOnShelfAuditSkuRspVO.setMarketPrice(skuPrice.getMarketPrice());
                            qryWaitOnShelfAuditSkuRspVO.setAgreementPrice(skuPrice.getAgreementPrice());
                            break;
                        }
                    }
                }
            }
            // 查询待办任务与流程实例id关联map
            List<String> procInstlIds = new ArrayList<>();
            // Process instance ids are collected in page order, nulls included; if the page is
            // empty the workflow service is not called.
            for (QryWaitOnShelfAuditSkuRspVO rsp : qryWaitOnShelfSkuRspVOs) {
                procInstlIds.add(rsp.getProcInstlId());
            }
            if (procInstlIds.size() > 0) {
                QueryTodoTaskProcInstMapReqBO queryTodoTaskProcInstMapReqBO = new QueryTodoTaskProcInstMapReqBO();
                queryTodoTaskProcInstMapReqBO.setUserId(qryWaitOnShelfSkuReqBO.getUserId()); //获取当前登录人的用户Id
                queryTodoTaskProcInstMapReqBO.setBusinessType("14"); //流程定义的类型
                queryTodoTaskProcInstMapReqBO.setProcInstIds(procInstlIds);  //待办任务与流程实例Id
                // The user id and process ids go to the workflow service. Its failures become
                // RSP_CODE_CALL_THIRD_SERVICE in queryTodoTaskProcInst, but the outer catch here
                // then rethrows them as RSP_CODE_BUSI_SERVICE_ERROR.
                QueryTodoTaskProcInstMapRspBO queryTodoTaskProcInst = queryTodoTaskProcInst(queryTodoTaskProcInstMapReqBO);
                for (QryWaitOnShelfAuditSkuRspVO rsp : qryWaitOnShelfSkuRspVOs) {
                    String skuProcInstId = rsp.getProcInstlId();
                    // A null response or an empty map leaves each task id as the SKU query set it.
                    // Otherwise a SKU gets the task id mapped to its process instance id, and
                    // unmatched SKUs keep their existing task id.
                    if (queryTodoTaskProcInst != null && queryTodoTaskProcInst.getProcinstTaskMap() != null && queryTodoTaskProcInst.getProcinstTaskMap().size() > 0) {
                        TaskRspBO taskRspBO = queryTodoTaskProcInst.getProcinstTaskMap().get(skuProcInstId);
                        if (taskRspBO != null) {
                            rsp.setTaskId(taskRspBO.getTaskId());
                        }
                    }
                }
            }
            // resolveRsp runs after prices and task ids are set on the VOs, because it copies
            // those values into the response BOs.
            List<QryWaitOnShelfAuditSkuRspBO> qryWaitOnShelfSkuRspBOs = resolveRsp(qryWaitOnShelfSkuRspVOs);
            RspPageBO<QryWaitOnShelfAuditSkuRspBO> rspPageBO = new RspPageBO();

            // Record count and page count come from page, while pageNo echoes the request.
            rspPageBO.setRecordsTotal(page.getTotalCount());
            rspPageBO.setTotal(page.getTotalPages());
            rspPageBO.setPageNo(qryWaitOnShelfSkuReqBO.getPageNo());
            rspPageBO.setRows(qryWaitOnShelfSkuRspBOs);
            if (isDebugEnabled) {
                logger.debug("查询待上架商品业务服务出参：" + qryWaitOnShelfSkuReqBO.toString());
            }
            return rspPageBO;
        } catch (Exception e) {
            logger.error("查询待上架商品业务服务失败" + e);
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR","查询待上架商品业务服务失败");
        }
    }

    /**
     * TODO 优化处理，防止双重循环
     * @param qryWaitOnShelfSkuRspVOs
     * @return List<QryWaitOnShelfAuditSkuRspBO>
     */
    private List<QryWaitOnShelfAuditSkuRspBO> resolveRsp(List<QryWaitOnShelfAuditSkuRspVO> qryWaitOnShelfSkuRspVOs) throws Exception{
        // Builds one BO per VO in the same order; an empty input returns an empty list without
        // calling either mapper.
        List<QryWaitOnShelfAuditSkuRspBO> qryWaitOnShelfSkuRspBOs = new ArrayList<>();
        if (!qryWaitOnShelfSkuRspVOs.isEmpty()) {
            List<Long> commodityTypeIds = new LinkedList<>();
            List<Long> skuIds = new LinkedList<>();
            for (QryWaitOnShelfAuditSkuRspVO qryWaitOnShelfSkuRsp : qryWaitOnShelfSkuRspVOs) {
                commodityTypeIds.add(qryWaitOnShelfSkuRsp.getCommodityTypeId());
                skuIds.add(qryWaitOnShelfSkuRsp.getSkuId());
            }

            // Both lookups are batched over the whole page: catalog names by commodity type id,
            // and the SKU ids that have an approve detail log entry.
            List<Map<String, Object>> catalogMaps = commodityGuideCatalogMapper.selectCatalogNameBatByTypeId(commodityTypeIds);

            List<Long> approveDetailSkuIds = skuApproveDetailLogMapper.selectSkuApproveDetailLogBatBySkuId(skuIds);

            for (QryWaitOnShelfAuditSkuRspVO qryWaitOnShelfSkuRspVO : qryWaitOnShelfSkuRspVOs) {
                QryWaitOnShelfAuditSkuRspBO qryWaitOnShelfSkuRspBO = new QryWaitOnShelfAuditSkuRspBO();
                qryWaitOnShelfSkuRspBO = getQryWaitOnShelfSkuRspBO(qryWaitOnShelfSkuRspBO, qryWaitOnShelfSkuRspVO);

                // There is no break, so if several maps share a commodity type id, the last one
                // sets the three catalog names. A SKU with no matching map leaves them unset.
                if (!catalogMaps.isEmpty()) {
                    for (Map<String, Object> map : catalogMaps) {
                        if (map.get("commodityTypeId").equals(qryWaitOnShelfSkuRspVO.getCommodityTypeId())) {
                            qryWaitOnShelfSkuRspBO.setFirstCatalogName((String) map.get("firstCatalogName"));
                            qryWaitOnShelfSkuRspBO.setSecondCatalogName((String) map.get("secondCatalogName"));
                            qryWaitOnShelfSkuRspBO.setThirdCatalogName((String) map.get("thirdCatalogName"));
                        }
                    }
                }

                // isReject is 0 when the SKU id appears in the approve detail log list and 1
                // otherwise, including when the list is empty; contains compares Long values with
                // equals.
                if (!approveDetailSkuIds.isEmpty()) {
                    if (approveDetailSkuIds.contains(qryWaitOnShelfSkuRspVO.getSkuId())) {
                        qryWaitOnShelfSkuRspBO.setIsReject(0);
                    } else {
                        qryWaitOnShelfSkuRspBO.setIsReject(1);
                    }
                } else {
                    qryWaitOnShelfSkuRspBO.setIsReject(1);
                }

                qryWaitOnShelfSkuRspBOs.add(qryWaitOnShelfSkuRspBO);
            }

        }

        return qryWaitOnShelfSkuRspBOs;
    }

    /**
     * Wraps the workflow call so that any exception is logged and surfaces as
     * RSP_CODE_CALL_THIRD_SERVICE.
     */
    private QueryTodoTaskProcInstMapRspBO queryTodoTaskProcInst(QueryTodoTaskProcInstMapReqBO queryTodoTaskProcInstMapReqBO){
        try {
            return qryTodoTaskProcInstMapBusiService.queryTodoTaskProcInstMapB(queryTodoTaskProcInstMapReqBO);
        } catch (Exception e) {
            logger.error("调用工作流查询待办任务与流程实例id关联的map服务失败" + e);
            throw new BusinessException("RSP_CODE_CALL_THIRD_SERVICE", "调用工作流查询待办任务与流程实例id关联的map服务失败");
        }
    }

    /**
     * Fills and returns the BO it was given. Prices are converted through
     * MoneyUtils.Long2BigDecimal only when present, so a missing price leaves the BO field unset.
     */
    private QryWaitOnShelfAuditSkuRspBO getQryWaitOnShelfSkuRspBO(QryWaitOnShelfAuditSkuRspBO qryWaitOnShelfSkuRspBO, QryWaitOnShelfAuditSkuRspVO qryWaitOnShelfSkuRspVO) throws Exception{
        qryWaitOnShelfSkuRspBO.setSkuId(qryWaitOnShelfSkuRspVO.getSkuId());
        qryWaitOnShelfSkuRspBO.setSkuName(qryWaitOnShelfSkuRspVO.getSkuName());
        qryWaitOnShelfSkuRspBO.setExtSkuId(qryWaitOnShelfSkuRspVO.getExtSkuId());
        qryWaitOnShelfSkuRspBO.setSkuLocation(qryWaitOnShelfSkuRspVO.getSkuLocation());
        qryWaitOnShelfSkuRspBO.setBrandName(qryWaitOnShelfSkuRspVO.getBrandName());
        qryWaitOnShelfSkuRspBO.setSupplierId(qryWaitOnShelfSkuRspVO.getSupplierId());
        qryWaitOnShelfSkuRspBO.setSupplierName(qryWaitOnShelfSkuRspVO.getSupplierName());
        qryWaitOnShelfSkuRspBO.setPublishTime(qryWaitOnShelfSkuRspVO.getPublishTime());
        qryWaitOnShelfSkuRspBO.setTaskId(qryWaitOnShelfSkuRspVO.getTaskId());

        if (qryWaitOnShelfSkuRspVO.getAgreementPrice() != null) {
            qryWaitOnShelfSkuRspBO.setAgreementPrice(MoneyUtils.Long2BigDecimal(qryWaitOnShelfSkuRspVO.getAgreementPrice()));
        }
        if (qryWaitOnShelfSkuRspVO.getMarketPrice() != null) {
            qryWaitOnShelfSkuRspBO.setMarketPrice(MoneyUtils.Long2BigDecimal(qryWaitOnShelfSkuRspVO.getMarketPrice()));
        }

        // The discount rate needs both prices and a positive market price, so a zero market price
        // never reaches the division; in those cases the rate stays unset.
        if (qryWaitOnShelfSkuRspVO.getAgreementPrice() != null && qryWaitOnShelfSkuRspVO.getMarketPrice() != null) {
            if (qryWaitOnShelfSkuRspVO.getMarketPrice() > 0) {
                // Dividing as double keeps the fraction: an agreement price of 8500 over a market
                // price of 10000 gives 0.85, which the default-locale percent format renders as
                // 85%.
                Double rate = (double) qryWaitOnShelfSkuRspVO.getAgreementPrice() / qryWaitOnShelfSkuRspVO.getMarketPrice();
                NumberFormat percentFormat = NumberFormat.getPercentInstance();
                String discountRate = percentFormat.format(rate);
                qryWaitOnShelfSkuRspBO.setDiscountRate(discountRate);
            }
        }
        return qryWaitOnShelfSkuRspBO;
    }
}
