/*
 * Builds a paged list of products waiting for the current user's off-shelf approval. The user's
 * approval tasks are loaded first, and each task supplies a sku id, a supplier id and a task id.
 * Those sku and supplier pairs go into a paged sku query, which can also be narrowed by the
 * commodity types of one catalog. Each returned row gets its task id back from a per-sku map. Rows
 * are then turned into response objects that carry first, second and third level catalog names and
 * unpacked packing parameters.
 */
package com.elreno.commodity.busi.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elreno.commodity.busi.QryOffShelvesApproveService;
import com.elreno.commodity.busi.bo.QryOffShelvesApproveReqBO;
import com.elreno.commodity.busi.bo.QryOffShelvesApproveRspBO;
import com.elreno.commodity.busi.vo.QryOffShelvesApproveRspVO;
import com.elreno.commodity.dao.CatalogCommodityTypeMapper;
import com.elreno.commodity.dao.CommodityGuideCatalogMapper;
import com.elreno.commodity.dao.SkuMapper;
import com.elreno.commodity.dao.SkuOffShelveLogMapper;
import com.elreno.commodity.po.CatalogCommodityType;
import com.elreno.commodity.po.Sku;
import com.elreno.user.userInfo.busi.SelectUserInfoByUserIdBusiService;
import com.elreno.workflow.task.busin.service.QryTodoTaskProcInstMapBusiService;
import com.elreno.workflow.task.busin.service.bo.QueryTodoTaskProcInstMapReqBO;
import com.elreno.workflow.task.busin.service.bo.QueryTodoTaskProcInstMapRspBO;
import com.quanovio.commodity.dao.SkuOffShelveApprTaskMapper;
import com.quanovio.commodity.dao.po.SkuOffShelveApprTask;
import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.common.util.MoneyUtils;
import com.quanovio.plugin.db.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;

public class QryOffShelvesApproveServiceImpl implements QryOffShelvesApproveService {
    private static final Logger logger = LoggerFactory.getLogger(QryOffShelvesApproveServiceImpl.class);
    /**
     * The debug level is read once, when the instance is created, so a later change to the logger
     * level does not switch these debug messages on or off.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();
    // 工作流接口
    private QryTodoTaskProcInstMapBusiService qryTodoTaskProcInstMapBusiService;

    // 商品下架记录表
    private SkuOffShelveLogMapper skuOffShelveLogMapper;

    // 商品表
    private SkuMapper skuMapper;

    // 目录与商品类型关联表
    private CatalogCommodityTypeMapper catalogCommodityTypeMapper;

    // 商品导购目录表
    private CommodityGuideCatalogMapper commodityGuideCatalogMapper;

    // 查询用户表
    private SelectUserInfoByUserIdBusiService selectUserInfoByUserIdBusiService;

    @Autowired
    private SkuOffShelveApprTaskMapper skuOffShelveApprTaskMapper;

    public void setCatalogCommodityTypeMapper(CatalogCommodityTypeMapper catalogCommodityTypeMapper) {
        this.catalogCommodityTypeMapper = catalogCommodityTypeMapper;
    }

    public void setQryTodoTaskProcInstMapBusiService(QryTodoTaskProcInstMapBusiService qryTodoTaskProcInstMapBusiService) {
        this.qryTodoTaskProcInstMapBusiService = qryTodoTaskProcInstMapBusiService;
    }

    public void setSkuOffShelveLogMapper(SkuOffShelveLogMapper skuOffShelveLogMapper) {
        this.skuOffShelveLogMapper = skuOffShelveLogMapper;
    }

    public void setSkuMapper(SkuMapper skuMapper) {
        this.skuMapper = skuMapper;
    }

    public void setCommodityGuideCatalogMapper(CommodityGuideCatalogMapper commodityGuideCatalogMapper) {
        this.commodityGuideCatalogMapper = commodityGuideCatalogMapper;
    }

    public void setSelectUserInfoByUserIdBusiService(SelectUserInfoByUserIdBusiService selectUserInfoByUserIdBusiService) {
        this.selectUserInfoByUserIdBusiService = selectUserInfoByUserIdBusiService;
    }

    @Override
    public RspPageBO<QryOffShelvesApproveRspBO> qryOffShelvesApprove(QryOffShelvesApproveReqBO qryOffShelvesApproveReqBO) {
        if (isDebugEnabled) {
            logger.debug("查询商品下架审批商品列表业务服务入参：" + qryOffShelvesApproveReqBO.toString());
        }
        // These checks run before the try block, so their BusinessException reaches the caller
        // directly and is not wrapped by the handler below.
        if (null == qryOffShelvesApproveReqBO.getUserId()) {
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "用户Id[userId]不能为空");
        }
        // flag 为 0 时 agreementId 不能为空
        if (qryOffShelvesApproveReqBO.getFlag().intValue() == 0) {
            // The agreement id is required only when flag is 0; for any other flag it may be null
            // and is still passed on to the task query.
            if (qryOffShelvesApproveReqBO.getAgreementId() == null) {
                throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "协议Id[agreementId]不能为空");
            }
        }
        // Spaces are removed from the request object itself, so the mapper sees the trimmed value,
        // for example "Big Brand" becomes "BigBrand"; the same holds for the sku name below.
        if (!StringUtils.isEmpty(qryOffShelvesApproveReqBO.getBrandName())) {
            qryOffShelvesApproveReqBO.setBrandName(qryOffShelvesApproveReqBO.getBrandName().replaceAll(" ", ""));
        }
        if (!StringUtils.isEmpty(qryOffShelvesApproveReqBO.getSkuName())) {
            qryOffShelvesApproveReqBO.setSkuName(qryOffShelvesApproveReqBO.getSkuName().replaceAll(" ", ""));
        }

        RspPageBO<QryOffShelvesApproveRspBO> rspPageBO = new RspPageBO<QryOffShelvesApproveRspBO>();
        // The same page object is passed into the sku query, and its totals are read afterwards to
        // fill the response.
        Page<QryOffShelvesApproveRspVO> page = new Page<QryOffShelvesApproveRspVO>(qryOffShelvesApproveReqBO.getPageNo(), qryOffShelvesApproveReqBO.getPageSize());

        try {
            // The tasks are filtered by agreement id and by the user id converted to text, and
            // they decide which skus can appear in the result at all.
            List<SkuOffShelveApprTask> skuOffShelveApprTaskList = skuOffShelveApprTaskMapper.selectSkuOffShelveApprTaskByAgreementId(qryOffShelvesApproveReqBO.getAgreementId(), qryOffShelvesApproveReqBO.getUserId().toString());
            List<Long> commodityTypeIds = new LinkedList<Long>();
            // Without a catalog id the type list stays empty, and that empty list is still passed
            // to the sku query.
            if (null != qryOffShelvesApproveReqBO.getCatalogId()) {

                List<CatalogCommodityType> catalogs = catalogCommodityTypeMapper.selectByCatalogId(qryOffShelvesApproveReqBO.getCatalogId());
                for (CatalogCommodityType catalogCommodityType : catalogs) {
                    commodityTypeIds.add(catalogCommodityType.getCommodityTypeId());
                }
            }

            // 获得商品id及供应商Id
            if (skuOffShelveApprTaskList != null && skuOffShelveApprTaskList.size() > 0) {

                List<Sku> skuList = new ArrayList<Sku>();
                // Keyed by sku id, so if two tasks share a sku, the task read later replaces the
                // earlier task id.
                Map<Long, String> taskMap = new HashMap<Long, String>();
                for (SkuOffShelveApprTask skuOffShelveApprTask : skuOffShelveApprTaskList) {

                    // Sku is used here only to carry the sku and supplier id pair into the query,
                    // and its other fields are left unset.
                    Sku sku = new Sku();
                    sku.setSkuId(skuOffShelveApprTask.getSkuId());
                    sku.setSupplierId(skuOffShelveApprTask.getSupplierId());
                    skuList.add(sku);
                    taskMap.put(skuOffShelveApprTask.getSkuId(), skuOffShelveApprTask.getTaskId());

                }

                List<QryOffShelvesApproveRspBO> qryOffShelvesApproveRspBOs = new ArrayList<QryOffShelvesApproveRspBO>();
                if (skuList != null && skuList.size() > 0) {
                    String skuName = qryOffShelvesApproveReqBO.getSkuName();
                    if (skuName != null && !"".equals(skuName)) {
                        //check特殊字符\
                        int indexOf = skuName.indexOf('\\');
                        // Each backslash in the sku name is doubled before the query, so "a\b"
                        // becomes "a\\b"; this is done only on the path where tasks exist, after
                        // spaces were stripped.
                        if (indexOf != -1) {
                            String name = skuName.replaceAll("\\\\", "\\\\\\\\");
                            qryOffShelvesApproveReqBO.setSkuName(name);
                        }
                    }
                    // The request, the catalog type ids and the sku and supplier pairs all go into
                    // one paged query, which returns rows for the current page only.
                    List<QryOffShelvesApproveRspVO> qryOffShelvesApproveRspVOs = skuMapper.qryOffShelvesApprove(page, qryOffShelvesApproveReqBO, commodityTypeIds, skuList);
                    if (qryOffShelvesApproveRspVOs != null && qryOffShelvesApproveRspVOs.size() > 0) {
                        if (skuList != null && skuList.size() > 0) {
                            for (QryOffShelvesApproveRspVO qryOffShelvesApproveRspVO : qryOffShelvesApproveRspVOs) {
                                // A row whose sku id is not in the task map gets a null task id.
                                qryOffShelvesApproveRspVO.setTaskId(taskMap.get(qryOffShelvesApproveRspVO.getSkuId()));
                            }
                        }
                    }
                    qryOffShelvesApproveRspBOs = resolveRsp(qryOffShelvesApproveRspVOs);
                }
                // Totals come from the page after the query, while the page number is echoed from
                // the request rather than read back from the page.
                rspPageBO.setRecordsTotal(page.getTotalCount());
                rspPageBO.setTotal(page.getTotalPages());
                rspPageBO.setPageNo(qryOffShelvesApproveReqBO.getPageNo());
                rspPageBO.setRows(qryOffShelvesApproveRspBOs);
            } else {

                // With no tasks the sku query is skipped, so rows are never set, and the totals
                // come from a page that was never passed to any query.
                rspPageBO.setRecordsTotal(page.getTotalCount());
                rspPageBO.setTotal(page.getTotalPages());
                rspPageBO.setPageNo(qryOffShelvesApproveReqBO.getPageNo());
                return rspPageBO;
            }
        } catch (Exception e) {
            // A BusinessException keeps its message and its code, and falls back to the generic
            // service error code when its code is empty; any other exception becomes the generic
            // error, and its details are only logged.
            logger.error("查询商品下架审批商品列表业务服务失败" + e);
            String resultCode = "";
            if (e instanceof BusinessException) {
                if (StringUtils.isEmpty(((BusinessException) e).getMsgCode())) {
                    resultCode = "RSP_CODE_BUSI_SERVICE_ERROR";
                } else {
                    resultCode = ((BusinessException) e).getMsgCode();
                }
                throw new BusinessException(resultCode, e.getMessage());
            }
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "查询商品下架审批商品列表业务服务失败");
        }

        if (isDebugEnabled) {
            logger.debug("查询商品下架审批商品列表业务服务出参：" + qryOffShelvesApproveReqBO.toString());
        }

        return rspPageBO;
    }

    /**
     * 调用工作流查询待办任务与流程实例id关联的map服务
     */
    private QueryTodoTaskProcInstMapRspBO queryTodoTaskProcInst(
            QueryTodoTaskProcInstMapReqBO queryTodoTaskProcInstMapReqBO) {
        // Wraps the workflow call so that any failure is logged and rethrown as a third-party call
        // error, and the original cause is not attached to the new exception.
        QueryTodoTaskProcInstMapRspBO queryTodoTaskProcInstMap = null;
        try {
            queryTodoTaskProcInstMap = qryTodoTaskProcInstMapBusiService.queryTodoTaskProcInstMapA(queryTodoTaskProcInstMapReqBO);
        } catch (Exception e) {
            logger.error("调用工作流查询待办任务与流程实例id关联的map服务失败" + e);
            throw new BusinessException("RSP_CODE_CALL_THIRD_SERVICE", "调用工作流查询待办任务与流程实例id关联的map服务失败");
        }
        return queryTodoTaskProcInstMap;
    }

    /**
     * 转化返回参数
     */
    private List<QryOffShelvesApproveRspBO> resolveRsp(List<QryOffShelvesApproveRspVO> qryOffShelvesApproveRspVOs) throws Exception {
        List<QryOffShelvesApproveRspBO> qryOffShelvesApproveRspBOs = new ArrayList<QryOffShelvesApproveRspBO>();
        // An empty input gives an empty list without querying catalogs.
        if (!qryOffShelvesApproveRspVOs.isEmpty()) {
            // 查询出一级二级三级目录

            List<Long> commodityTypeIds = new LinkedList<Long>();
            for (QryOffShelvesApproveRspVO qryOffShelvesApproveRspVO : qryOffShelvesApproveRspVOs) {
                commodityTypeIds.add(qryOffShelvesApproveRspVO.getCommodityTypeId());
            }

            // One batch query fetches catalog names for every row's commodity type, which avoids
            // one lookup per row.
            List<Map<String, Object>> catalogMaps = commodityGuideCatalogMapper.selectCatalogNameBatByTypeIdAndLocation(commodityTypeIds);
            // 封装商品返回参数
            for (QryOffShelvesApproveRspVO qryOffShelvesApproveRspVO : qryOffShelvesApproveRspVOs) {
                QryOffShelvesApproveRspBO qryOffShelvesApproveRspBO = new QryOffShelvesApproveRspBO();
                // Scalar fields are copied first, and then the catalog names are added on top.
                qryOffShelvesApproveRspBO = getQryWaitOffShelfSkuRspBO(qryOffShelvesApproveRspBO, qryOffShelvesApproveRspVO);
                if (!catalogMaps.isEmpty()) {
                    for (Map<String, Object> map : catalogMaps) {
                        // Every map is scanned for every row and a later match overwrites an
                        // earlier one; equals also compares boxed types, so a map id stored as
                        // Integer never matches a Long type id.
                        if (map.get("commodityTypeId").equals(qryOffShelvesApproveRspVO.getCommodityTypeId())) {
                            qryOffShelvesApproveRspBO.setFirstCatalogName((String) map.get("firstCatalogName"));
                            qryOffShelvesApproveRspBO.setSecondCatalogName((String) map.get("secondCatalogName"));
                            qryOffShelvesApproveRspBO.setThirdCatalogName((String) map.get("thirdCatalogName"));
                        }
                    }
                }
                qryOffShelvesApproveRspBOs.add(qryOffShelvesApproveRspBO);
            }
        }
        return qryOffShelvesApproveRspBOs;
    }

    /**
     * 封装返回参数
     */
    private QryOffShelvesApproveRspBO getQryWaitOffShelfSkuRspBO(QryOffShelvesApproveRspBO qryOffShelvesApproveRspBO, QryOffShelvesApproveRspVO qryOffShelvesApproveRspVO) throws Exception {
        qryOffShelvesApproveRspBO.setBrandName(qryOffShelvesApproveRspVO.getBrandName());
        qryOffShelvesApproveRspBO.setCreateTime(qryOffShelvesApproveRspVO.getCreateTime());
        qryOffShelvesApproveRspBO.setFigure(qryOffShelvesApproveRspVO.getFigure());
        // The market price is held as a long in the row and converted to BigDecimal by MoneyUtils
        // for the response.
        qryOffShelvesApproveRspBO.setMarketPrice(MoneyUtils.Long2BigDecimal(qryOffShelvesApproveRspVO.getMarketPrice()));
        qryOffShelvesApproveRspBO.setModel(qryOffShelvesApproveRspVO.getModel());
        qryOffShelvesApproveRspBO.setSkuDetail(qryOffShelvesApproveRspVO.getSkuDetail());
        qryOffShelvesApproveRspBO.setSkuId(qryOffShelvesApproveRspVO.getSkuId());
        qryOffShelvesApproveRspBO.setSkuMainPicUrl(qryOffShelvesApproveRspVO.getSkuMainPicUrl());
        qryOffShelvesApproveRspBO.setSkuName(qryOffShelvesApproveRspVO.getSkuName());
        qryOffShelvesApproveRspBO.setSpec(qryOffShelvesApproveRspVO.getSpec());
        qryOffShelvesApproveRspBO.setTexture(qryOffShelvesApproveRspVO.getTexture());
        // This task id is the one attached from the task map in the query method, not one read
        // from the database row.
        qryOffShelvesApproveRspBO.setTaskId(qryOffShelvesApproveRspVO.getTaskId());
        qryOffShelvesApproveRspBO.setAgreementId(qryOffShelvesApproveRspVO.getAgreementId());
        qryOffShelvesApproveRspBO.setAgreementSkuId(qryOffShelvesApproveRspVO.getAgreementSkuId());
        qryOffShelvesApproveRspBO.setSupplierId(qryOffShelvesApproveRspVO.getSupplierId());
        // Pack parameters are stored as one JSON text; a null or empty text leaves all five pack
        // fields unset.
        if (qryOffShelvesApproveRspVO.getPackParam() != null && !"".equals(qryOffShelvesApproveRspVO.getPackParam())) {
            //添加打包参数
            JSONObject jsonObj = JSON.parseObject(qryOffShelvesApproveRspVO.getPackParam());
            // Each value is cast to String, so a missing key gives null, while a JSON number
            // stored under one of these keys would fail the cast.
            qryOffShelvesApproveRspBO.setPackParamLong((String) jsonObj.get("packParamLong"));
            qryOffShelvesApproveRspBO.setPackParamWide((String) jsonObj.get("packParamWide"));
            qryOffShelvesApproveRspBO.setPackParamHigh((String) jsonObj.get("packParamHigh"));
            qryOffShelvesApproveRspBO.setPackParamWeight((String) jsonObj.get("packParamWeight"));
            qryOffShelvesApproveRspBO.setPackParamList((String) jsonObj.get("packParamList"));
        }
        return qryOffShelvesApproveRspBO;
    }

}
