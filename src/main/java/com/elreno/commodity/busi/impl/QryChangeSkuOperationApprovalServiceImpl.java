/*
 * Lists the SKU change requests waiting for a given user's approval, one page at a time. It asks
 * the workflow service for the user's pending tasks of business type "13", then loads the SKU
 * change logs tied to those process instances. Next it runs a paged SKU query limited to those
 * SKUs and, optionally, to one catalog's commodity types. Each row gets its workflow task id and
 * approve id, and is then mapped into a response object with catalog names and parsed pack
 * parameters. The mappers and the workflow service arrive through setters and must be set before
 * the query method uses them.
 */
package com.elreno.commodity.busi.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elreno.commodity.busi.QryChangeSkuOperationApprovalService;
import com.elreno.commodity.busi.bo.QryChangeSkuInfoReqBO;
import com.elreno.commodity.busi.bo.QryChangeSkuOperationApprovalReqBO;
import com.elreno.commodity.busi.bo.QryChangeSkuOperationApprovalRspBO;
import com.elreno.commodity.busi.vo.QryChangeSkuInfoRspVO;
import com.elreno.commodity.dao.CatalogCommodityTypeMapper;
import com.elreno.commodity.dao.CommodityGuideCatalogMapper;
import com.elreno.commodity.dao.SkuInfoChangeLogMapper;
import com.elreno.commodity.dao.SkuMapper;
import com.elreno.commodity.po.CatalogCommodityType;
import com.elreno.commodity.po.Sku;
import com.elreno.commodity.po.SkuInfoChangeLog;
import com.elreno.workflow.task.busin.service.QryTodoTaskProcInstMapBusiService;
import com.elreno.workflow.task.busin.service.bo.QueryTodoTaskProcInstMapReqBO;
import com.elreno.workflow.task.busin.service.bo.QueryTodoTaskProcInstMapRspBO;
import com.elreno.workflow.task.busin.service.bo.TaskRspBO;
import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.common.util.MoneyUtils;
import com.quanovio.plugin.db.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class QryChangeSkuOperationApprovalServiceImpl implements QryChangeSkuOperationApprovalService{
    private static final Logger logger = LoggerFactory.getLogger(QryChangeSkuOperationApprovalServiceImpl.class);
    /**
     * Read once when the instance is built, so a log level changed at runtime does not switch the
     * debug output of this instance on or off.
     */
    private final boolean isDebugEnabled = logger.isDebugEnabled();


    /**
     * Workflow service that returns the user's pending tasks, keyed in a map whose values hold the
     * process instance id and the task id.
     */
    private QryTodoTaskProcInstMapBusiService qryTodoTaskProcInstMapBusiService;

    private SkuInfoChangeLogMapper skuInfoChangeLogMapper;

    private SkuMapper skuMapper;

    private CatalogCommodityTypeMapper catalogCommodityTypeMapper;

    private CommodityGuideCatalogMapper commodityGuideCatalogMapper;


    public void setCatalogCommodityTypeMapper(CatalogCommodityTypeMapper catalogCommodityTypeMapper) {
        this.catalogCommodityTypeMapper = catalogCommodityTypeMapper;
    }

    public void setQryTodoTaskProcInstMapBusiService(QryTodoTaskProcInstMapBusiService qryTodoTaskProcInstMapBusiService) {
        this.qryTodoTaskProcInstMapBusiService = qryTodoTaskProcInstMapBusiService;
    }

    public void setSkuInfoChangeLogMapper(SkuInfoChangeLogMapper skuInfoChangeLogMapper) {
        this.skuInfoChangeLogMapper = skuInfoChangeLogMapper;
    }


    public void setSkuMapper(SkuMapper skuMapper) {
        this.skuMapper = skuMapper;
    }



    public void setCommodityGuideCatalogMapper(CommodityGuideCatalogMapper commodityGuideCatalogMapper) {
        this.commodityGuideCatalogMapper = commodityGuideCatalogMapper;
    }


    /**
     * userId is always required; agreementId and supplierId are required only when flag is 0, so
     * any other flag value skips both checks. These validation exceptions are thrown before the
     * try block and reach the caller unchanged.
     */
    @Override
    public RspPageBO<QryChangeSkuOperationApprovalRspBO> qryChangeSkuOperationApproval(QryChangeSkuOperationApprovalReqBO qryChangeSkuOperationApprovalReqBO) {
        if (isDebugEnabled)logger.debug("运营机构审核商品信息变更列表业务服务入参："+qryChangeSkuOperationApprovalReqBO.toString());
        if(null == qryChangeSkuOperationApprovalReqBO.getUserId()){
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "用户Id[userId]不能为空");
        }

        // 普通账户入参校验
        if(0 == qryChangeSkuOperationApprovalReqBO.getFlag() && qryChangeSkuOperationApprovalReqBO.getAgreementId() == null){
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "协议Id[agreementId]不能为空");
        }

        if(0 == qryChangeSkuOperationApprovalReqBO.getFlag() && qryChangeSkuOperationApprovalReqBO.getSupplierId() == null){
            throw new BusinessException("RSP_CODE_PARA_NOT_NULL", "铺货商Id[supplierId]不能为空");
        }

        // Only ordinary spaces are stripped, so "A B" becomes "AB" while tabs stay. The request
        // object itself is changed, and these cleaned values are later copied into the SKU query
        // request.
        if(!StringUtils.isEmpty(qryChangeSkuOperationApprovalReqBO.getBrandName())){
            qryChangeSkuOperationApprovalReqBO.setBrandName(qryChangeSkuOperationApprovalReqBO.getBrandName().replaceAll(" ",""));
        }

        if(!StringUtils.isEmpty(qryChangeSkuOperationApprovalReqBO.getSkuName())){
            qryChangeSkuOperationApprovalReqBO.setSkuName(qryChangeSkuOperationApprovalReqBO.getSkuName().replaceAll(" ",""));
        }

        // The totals read back at the end come from this page object, which only the SKU mapper
        // call fills. When there are no tasks or no change logs, the totals come from a page that
        // was never queried.
        RspPageBO<QryChangeSkuOperationApprovalRspBO> rspPageBO = new RspPageBO();
        Page<QryChangeSkuInfoRspVO> page = new Page(qryChangeSkuOperationApprovalReqBO.getPageNo(),qryChangeSkuOperationApprovalReqBO.getPageSize());
        try{
            // 用userId，去工作流待办任务里查，待办任务与流程实例id的关联map
            QueryTodoTaskProcInstMapReqBO queryTodoTaskProcInstMapReqBO = new QueryTodoTaskProcInstMapReqBO();
            queryTodoTaskProcInstMapReqBO.setUserId(qryChangeSkuOperationApprovalReqBO.getUserId());
            queryTodoTaskProcInstMapReqBO.setBusinessType("13");//商品审核类型

            // 查询 待办任务与流程实例id的关联map集合
            QueryTodoTaskProcInstMapRspBO queryTodoTaskProcInstMapRspBO = queryTodoTaskProcInst(queryTodoTaskProcInstMapReqBO);
            //遍历多个类目id，查询到所有三级类目id
            List<Long> commodityTypeIds = new LinkedList<>();
            // With no catalogId the list stays empty. Otherwise it holds every commodity type id
            // linked to that catalog, and it is passed to the SKU query as a type filter.
            if (null != qryChangeSkuOperationApprovalReqBO.getCatalogId()) {
                List<CatalogCommodityType> catalogs = catalogCommodityTypeMapper.selectByCatalogId(qryChangeSkuOperationApprovalReqBO.getCatalogId());
                for (CatalogCommodityType catalogCommodityType : catalogs) {
                    commodityTypeIds.add(catalogCommodityType.getCommodityTypeId());
                }
            }

            //判断待办任务集合是否为空
            if(queryTodoTaskProcInstMapRspBO != null && queryTodoTaskProcInstMapRspBO.getProcinstTaskMap() != null && queryTodoTaskProcInstMapRspBO.getProcinstTaskMap().size() > 0){
                List<Sku> skuList = new ArrayList<Sku>();
                List<Long> skuIds = new ArrayList<Long>();
                Map<Long,String> skuAndTaskId = new HashMap<Long,String>();
                List<String> procInstIdList = new ArrayList<String>();
                Map<String,String> taskMap = new HashMap<String,String>();
                List<SkuInfoChangeLog> skuInfoChangeLogList = new ArrayList<SkuInfoChangeLog>();
                Map<String,Long> skuAndProcInstId = new HashMap<String,Long>();
                // Only the map values are used, not the keys. taskMap links process instance id to
                // task id, so if two tasks share a process instance, the one iterated last wins.
                for(String key:queryTodoTaskProcInstMapRspBO.getProcinstTaskMap().keySet()){
                    TaskRspBO taskRspBO = queryTodoTaskProcInstMapRspBO.getProcinstTaskMap().get(key);
                    procInstIdList.add(taskRspBO.getProcInstId());
                    taskMap.put(taskRspBO.getProcInstId(),taskRspBO.getTaskId());
                }

                if(!procInstIdList.isEmpty()){
                    // agreementId and supplierId are passed as filters even when they are null,
                    // which can happen when flag is not 0.
                    skuInfoChangeLogList = skuInfoChangeLogMapper.selectByProcInstIds(procInstIdList,qryChangeSkuOperationApprovalReqBO.getAgreementId(),qryChangeSkuOperationApprovalReqBO.getSupplierId());

                    for(SkuInfoChangeLog skuInfoChangeLog : skuInfoChangeLogList){
                        skuIds.add(skuInfoChangeLog.getSkuId());

                        // This Sku carries only skuId, supplierId and approveId. It serves both as
                        // a filter for the paged query and as the source for matching approveId
                        // back onto the result rows.
                        Sku sku = new Sku();
                        sku.setSkuId(skuInfoChangeLog.getSkuId());
                        sku.setSupplierId(skuInfoChangeLog.getSupplierId());
                        sku.setApproveId(skuInfoChangeLog.getApproveId());
                        skuList.add(sku);

                        // Keyed by process instance id, so if two logs share one process instance,
                        // the later log's SKU replaces the earlier one.
                        skuAndProcInstId.put(skuInfoChangeLog.getProcInstlId(),skuInfoChangeLog.getSkuId());

                    }


                    logger.info("=======skuIds=========>>>>>>>>>>>>>>>>"+skuIds);

                    // Joins the log map with taskMap on process instance id to build skuId to
                    // taskId. For example, log ("P1", sku 7) plus task ("P1" to "T9") gives 7 to
                    // "T9". A SKU found under several process instances keeps whichever one the
                    // HashMap iterates last.
                    Iterator<String> procInstlIds = skuAndProcInstId.keySet().iterator();
                    while(procInstlIds.hasNext()){
                        String procInstlId = procInstlIds.next();
                        if(taskMap.containsKey(procInstlId)){
                            skuAndTaskId.put(skuAndProcInstId.get(procInstlId), taskMap.get(procInstlId));
                        }

                        logger.info("key=" + procInstlId + " value=" + skuAndProcInstId.get(procInstlId));
                    }

                    logger.info("======skuAndTaskId=======>>>>>>>>>>"+skuAndTaskId);
                }

                List<QryChangeSkuOperationApprovalRspBO> qryChangeSkuOperationApprovalRspBOs = new ArrayList<>();
                // skuList is empty when no change log matched the process instances and filters;
                // the rows then stay an empty list.
                if(skuList != null && skuList.size() > 0){
                    String skuName = qryChangeSkuOperationApprovalReqBO.getSkuName();
                    if(skuName != null && !"".equals(skuName)){
                        // Each backslash in the SKU name is doubled: "a\b" becomes "a\\b". The
                        // regex "\\\\" matches one backslash, and the replacement string yields
                        // two. The indexOf test only skips the replaceAll call when no backslash
                        // is present.
                        int indexOf = skuName.indexOf('\\');
                        if(indexOf != -1){
                            String name = skuName.replaceAll("\\\\", "\\\\\\\\");
                            qryChangeSkuOperationApprovalReqBO.setSkuName(name);
                        }
                    }
                    QryChangeSkuInfoReqBO qryChangeSkuInfoReqBO = new QryChangeSkuInfoReqBO();
                    // Commons BeanUtils takes the destination first, so same-named properties are
                    // copied from the approval request into the SKU query request. This step must
                    // follow the space and backslash cleanup so that the cleaned names are what
                    // get copied.
                    BeanUtils.copyProperties(qryChangeSkuInfoReqBO,qryChangeSkuOperationApprovalReqBO);
                    // Returns one page of rows restricted to skuList and commodityTypeIds, and
                    // records the total count and page count in page.
                    List<QryChangeSkuInfoRspVO> qryChangeSkuInfoRspVOs =  skuMapper.qryChangeSkuInfo(page,qryChangeSkuInfoReqBO,commodityTypeIds,skuList);
                    if(qryChangeSkuInfoRspVOs != null && qryChangeSkuInfoRspVOs.size() > 0 && skuList != null && skuList.size() > 0){
                        for(QryChangeSkuInfoRspVO qryChangeSkuInfoRspVO:qryChangeSkuInfoRspVOs){
                            // The task id is looked up by skuId alone, so a SKU with several
                            // pending tasks shows only the one kept in skuAndTaskId.
                            if(skuAndTaskId.containsKey(qryChangeSkuInfoRspVO.getSkuId())){
                                qryChangeSkuInfoRspVO.setTaskId(skuAndTaskId.get(qryChangeSkuInfoRspVO.getSkuId()));
                            }
                            // approveId is matched on both skuId and supplierId. If several change
                            // logs match a row, the one last in skuList wins.
                            for(Sku sku :skuList){
                                if(qryChangeSkuInfoRspVO.getSkuId().equals(sku.getSkuId()) && qryChangeSkuInfoRspVO.getSupplierId().equals(sku.getSupplierId())){
                                	qryChangeSkuInfoRspVO.setApproveId(sku.getApproveId());
                                }
                            }
                        }
                    }
                    qryChangeSkuOperationApprovalRspBOs = resolveRsp(qryChangeSkuInfoRspVOs);
                }
                // These totals are valid only because the mapper call above filled page.
                rspPageBO.setRecordsTotal(page.getTotalCount());
                rspPageBO.setTotal(page.getTotalPages());
                rspPageBO.setPageNo(qryChangeSkuOperationApprovalReqBO.getPageNo());
                rspPageBO.setRows(qryChangeSkuOperationApprovalRspBOs);
                if (isDebugEnabled)logger.debug("运营机构审核商品信息变更列表业务服务出参："+qryChangeSkuOperationApprovalRspBOs.toString());
                return rspPageBO;
            }
            // Reached when the workflow returned no tasks. pageNo is echoed back and the rows are
            // left unset.
            rspPageBO.setRecordsTotal(page.getTotalCount());
            rspPageBO.setTotal(page.getTotalPages());
            rspPageBO.setPageNo(qryChangeSkuOperationApprovalReqBO.getPageNo());
             return rspPageBO;

        }catch(Exception e){
            logger.error("运营机构审核商品信息变更列表业务服务失败"+e);
            String resultCode = "";
            if (e instanceof BusinessException) {
                if (StringUtils.isEmpty(((BusinessException) e).getMsgCode())){
                    resultCode = "RSP_CODE_BUSI_SERVICE_ERROR";
                }else {
                    resultCode = ((BusinessException) e).getMsgCode();
                }
                throw new BusinessException(resultCode, e.getMessage());
            }
            throw new BusinessException("RSP_CODE_BUSI_SERVICE_ERROR", "运营机构审核商品信息变更列表业务服务失败");
        }

    }

    /**
     * 调用工作流查询待办
     * @param queryTodoTaskProcInstMapReqBO
     * @return
     */
    private QueryTodoTaskProcInstMapRspBO queryTodoTaskProcInst(QueryTodoTaskProcInstMapReqBO queryTodoTaskProcInstMapReqBO){
        try {
            return qryTodoTaskProcInstMapBusiService.queryTodoTaskProcInstMap(queryTodoTaskProcInstMapReqBO);
        }catch (Exception e){
            logger.error("调用工作流查询待办任务与流程实例id关联的map服务失败"+e);
            throw new BusinessException("RSP_CODE_CALL_THIRD_SERVICE", "调用工作流查询待办任务与流程实例id关联的map服务失败");
        }
    }

    /**
     * 解析出参
     * @param qryChangeSkuInfoRspVOs
     * @return
     */
    private List<QryChangeSkuOperationApprovalRspBO> resolveRsp(List<QryChangeSkuInfoRspVO> qryChangeSkuInfoRspVOs) throws Exception{
        List<QryChangeSkuOperationApprovalRspBO> qryChangeSkuOperationApprovalRspBOs = new ArrayList<>();

        if(!qryChangeSkuInfoRspVOs.isEmpty()){
            List<Long> commodityTypeIds = new LinkedList<>();
            for(QryChangeSkuInfoRspVO qryChangeSkuInfoRspVO : qryChangeSkuInfoRspVOs){
                commodityTypeIds.add(qryChangeSkuInfoRspVO.getCommodityTypeId());
            }
            List<Map<String,Object>> catalogMaps = commodityGuideCatalogMapper.selectCatalogNameBatByTypeIdAndLocation(commodityTypeIds);

            for(QryChangeSkuInfoRspVO qryChangeSkuInfoRspVO : qryChangeSkuInfoRspVOs){
                QryChangeSkuOperationApprovalRspBO qryChangeSkuOperationApprovalRspBO = new QryChangeSkuOperationApprovalRspBO();
                qryChangeSkuOperationApprovalRspBO = getChangeSkuOperationApprovalRspBO(qryChangeSkuOperationApprovalRspBO,qryChangeSkuInfoRspVO);
                if(!catalogMaps.isEmpty()){
                    for(Map<String,Object> map : catalogMaps){
                        // equals is called on the map value, so an entry without a commodityTypeId
                        // key throws here. A value of another numeric type than the row's id does
                        // not match, and that row's names stay unset.
                        if(map.get("commodityTypeId").equals(qryChangeSkuInfoRspVO.getCommodityTypeId())){
                            qryChangeSkuOperationApprovalRspBO.setFirstCatalogName((String)map.get("firstCatalogName"));
                            qryChangeSkuOperationApprovalRspBO.setSecondCatalogName((String)map.get("secondCatalogName"));
                            qryChangeSkuOperationApprovalRspBO.setThirdCatalogName((String)map.get("thirdCatalogName"));

                        }
                    }
                }
                qryChangeSkuOperationApprovalRspBOs.add(qryChangeSkuOperationApprovalRspBO);
            }
        }
        return qryChangeSkuOperationApprovalRspBOs;
    }

    /**
     * 封装qryChangeSkuOperationApprovalRspBO
     */
    private QryChangeSkuOperationApprovalRspBO getChangeSkuOperationApprovalRspBO(QryChangeSkuOperationApprovalRspBO qryChangeSkuOperationApprovalRspBO,QryChangeSkuInfoRspVO qryChangeSkuInfoRspVO) throws Exception {
        qryChangeSkuOperationApprovalRspBO.setBrandName(qryChangeSkuInfoRspVO.getBrandName());
        qryChangeSkuOperationApprovalRspBO.setCreateTime(qryChangeSkuInfoRspVO.getCreateTime());
        qryChangeSkuOperationApprovalRspBO.setFigure(qryChangeSkuInfoRspVO.getFigure());
        qryChangeSkuOperationApprovalRspBO.setMarketPrice(MoneyUtils.Long2BigDecimal(qryChangeSkuInfoRspVO.getMarketPrice()));
        qryChangeSkuOperationApprovalRspBO.setModel(qryChangeSkuInfoRspVO.getModel());
        qryChangeSkuOperationApprovalRspBO.setSkuDetail(qryChangeSkuInfoRspVO.getSkuDetail());
        qryChangeSkuOperationApprovalRspBO.setSkuId(qryChangeSkuInfoRspVO.getSkuId());
        qryChangeSkuOperationApprovalRspBO.setSkuMainPicUrl(qryChangeSkuInfoRspVO.getSkuMainPicUrl());
        qryChangeSkuOperationApprovalRspBO.setSkuName(qryChangeSkuInfoRspVO.getSkuName());
        qryChangeSkuOperationApprovalRspBO.setSpec(qryChangeSkuInfoRspVO.getSpec());
        qryChangeSkuOperationApprovalRspBO.setTexture(qryChangeSkuInfoRspVO.getTexture());
        qryChangeSkuOperationApprovalRspBO.setTaskId(qryChangeSkuInfoRspVO.getTaskId());
        qryChangeSkuOperationApprovalRspBO.setApproveId(qryChangeSkuInfoRspVO.getApproveId());
        qryChangeSkuOperationApprovalRspBO.setAgreementId(qryChangeSkuInfoRspVO.getAgreementId());
        qryChangeSkuOperationApprovalRspBO.setAgreementSkuId(qryChangeSkuInfoRspVO.getAgreementSkuId());
        qryChangeSkuOperationApprovalRspBO.setSupplierId(qryChangeSkuInfoRspVO.getSupplierId());

        // packParam holds a JSON object. Each of the five keys is read and cast to String, so a
        // missing key gives null, and a key whose value is a number or a nested object throws
        // ClassCastException. A null or empty packParam leaves all five fields unset.
        String packParam = qryChangeSkuInfoRspVO.getPackParam();
        if(packParam != null && !"".equals(packParam)){
        	JSONObject parseObject = JSON.parseObject(packParam);
        	qryChangeSkuOperationApprovalRspBO.setPackParamLong((String)parseObject.get("packParamLong"));
        	qryChangeSkuOperationApprovalRspBO.setPackParamWide((String)parseObject.get("packParamWide"));
        	qryChangeSkuOperationApprovalRspBO.setPackParamHigh((String)parseObject.get("packParamHigh"));
        	qryChangeSkuOperationApprovalRspBO.setPackParamWeight((String)parseObject.get("packParamWeight"));
        	qryChangeSkuOperationApprovalRspBO.setPackParamList((String)parseObject.get("packParamList"));
        }

        return qryChangeSkuOperationApprovalRspBO;
    }

}
