/*
 * Declares the MyBatis mapper for SkuRecoveOnShelveLog records. It offers single-row writes and
 * reads by primary key, a batch insert, and lookups by process instance id, optionally narrowed by
 * supplier and agreement. It also has a per-agreement count, an approval-status update keyed by
 * process instance id and supplier, and a paged query that returns BO rows. Multi-argument methods
 * name each argument with @Param, and the mapped statements must use exactly those names.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.busi.bo.supply.QryRegainOnShelvesSkuLogReqBO;
import com.elreno.commodity.busi.bo.supply.QryRegainOnShelvesSkuLogRspBO;
import com.elreno.commodity.po.SkuRecoveOnShelveLog;
import com.quanovio.plugin.db.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis backs this interface with a proxy at runtime, binding each method to the mapped
 * statement whose id is the interface's qualified name plus the method name.
 */
public interface SkuRecoveOnShelveLogMapper {

    /**
     * Returns the number of rows deleted, so 0 means no row had that id.
     */
    int deleteByPrimaryKey(Long id);

    int insert(SkuRecoveOnShelveLog record);

    int insertSelective(SkuRecoveOnShelveLog record);

    SkuRecoveOnShelveLog selectByPrimaryKey(Long id);

    /**
     * Like the other int-returning writes here, the result is the count of rows changed; callers
     * can check it for 0 to detect an id that matched nothing.
     */
    int updateByPrimaryKeySelective(SkuRecoveOnShelveLog record);

    int updateByPrimaryKey(SkuRecoveOnShelveLog record);

    /**
     * 查询协议或商品回收审核表
     * @param skuRecoveOnShelveLog
     * @return
     */
    List<SkuRecoveOnShelveLog> selectBySkuRecoveOnShelveLog(@Param("skuRecoveOnShelveLog") SkuRecoveOnShelveLog skuRecoveOnShelveLog);

    /**
     * 批量添加协议维度待回收审核日志
     * @param skuRecoveOnShelveLogs
     * @return
     */
    Integer batchSkuRecoOnShelveLog(List<SkuRecoveOnShelveLog> skuRecoveOnShelveLogs);

    /**
     * 根据流程id查询待回收流程表信息
     * @param procInstId
     * @return
     */
    SkuRecoveOnShelveLog selectByProcInstId(String procInstId);

    /**
     * 供应商变更
     * @param procInstId
     * @param supplierId
     * @param agreementId
     * @return
     */
    SkuRecoveOnShelveLog queryByProcInstId(@Param("procInstId") String procInstId, @Param("supplierId")Long supplierId, @Param("agreementId")Long agreementId);

    /**
     * 查询协议维度待回收审核数据
     * @param agreementId
     * @return
     */
    Integer selectCntOfSkuRecoOnShelveLog(@Param("agreementId") Long agreementId);

    /**
     * 根据流程id更新商品审核日志
     * @param approveResult
     * @param updateLoginId
     * @param updateLoginName
     * @param procInstlId
     * @return
     */
    int updateSkusApproveStsByProcInstId(@Param("approveResult") Integer approveResult, @Param("updateLoginId")Long updateLoginId, @Param("updateLoginName") String updateLoginName,
                                         @Param("procInstlId")String procInstlId, @Param("supplierId")Long supplierId);

    /**
     * @Description: 商品维度查询重新上架列表
     * @param qryRegainOnShelvesSkuLog
     * @param commodityTypeIds
     * @return: java.util.List<com.elreno.commodity.busi.bo.supply.QryRegainOnShelvesSkuLogRspBO>
     */
    List<QryRegainOnShelvesSkuLogRspBO> selectRegainOnShelvesSku(Page<QryRegainOnShelvesSkuLogReqBO> page, @Param("record") QryRegainOnShelvesSkuLogReqBO qryRegainOnShelvesSkuLog, @Param("commodityTypeIds") List<Long> commodityTypeIds);

    /**
     * @Description: 根据审核流程id查询待回收审核日志表信息
     * @param procInstIds
     * @return: java.util.List<SkuRecoveOnShelveLog>
     */
    List<SkuRecoveOnShelveLog> queryByProcInstIds(@Param("procInstIds") List<String> procInstIds, @Param("supplierId")Long supplierId, @Param("agreementId")Long agreementId);
}
