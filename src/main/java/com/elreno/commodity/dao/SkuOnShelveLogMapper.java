/*
 * Declares the MyBatis data-access operations for the SKU on-shelf/off-shelf approval log table.
 * Records are keyed by primary key, and approval workflows are tied to them through a process
 * instance id. Most lookups and updates by process instance id are also scoped by supplier id, and
 * some by agreement id and SKU location as well. The interface offers a batch insert and updates
 * that record the approval result and the operator for a whole process. The list queries take a
 * Page argument alongside a request object for paging.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.busi.bo.supply.BusiQryOperateSkuApproveLogListReqBO;
import com.elreno.commodity.busi.bo.supply.BusiQryOperateSkuApproveLogListRspBO;
import com.elreno.commodity.busi.bo.supply.BusiQrySkuApproveLogListReqBO;
import com.elreno.commodity.busi.bo.supply.BusiQrySkuApproveLogListRspBO;
import com.elreno.commodity.po.SkuOnShelveLog;
import com.quanovio.plugin.db.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface SkuOnShelveLogMapper {

    /**
     * Returns the affected row count that MyBatis reports, so 0 means no log row had that id.
     */
    int deleteByPrimaryKey(Long id);

    int insert(SkuOnShelveLog record);

    int insertSelective(SkuOnShelveLog record);

    /**
     * A single-object select that finds no row yields null in MyBatis, so callers must handle
     * null.
     */
    SkuOnShelveLog selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(SkuOnShelveLog record);

    int updateByPrimaryKey(SkuOnShelveLog record);

    /**
     * 根据流程id查询商品上下机审核表信息
     * @param procInstId
     * @return
     */
    SkuOnShelveLog selectByProcInstId(@Param("procInstId") String procInstId,@Param("supplierId") Long supplierId,@Param("agreementId") Long agreementId,@Param("skuLocation") Byte skuLocation);

    /**
     *  供应商变更
     * @param procInstId
     * @return
     */
    SkuOnShelveLog queryByProcInstId(@Param("procInstId") String procInstId,@Param("agreementId") Long agreementId,@Param("supplierId") Long supplierId,@Param("skuLocation") Byte skuLocation);

    /**
     * 商品上机日志查询
     * @param skuOnShelveLog
     * @return
     */
    List<SkuOnShelveLog> selectBySkuOnShelveLog(@Param("skuOnShelveLog") SkuOnShelveLog skuOnShelveLog);

    /**
     * 批量添加协议维度上机审核日志
     * @param skuOnShelveLogs
     * @return
     */
    Integer batchSkuOnShelveLog(List<SkuOnShelveLog> skuOnShelveLogs);

    /**
     * 根据SKU ID和供应商Id 查询流程ID
     * @param skuId
     * @return
     */
    String selectBySkuIdAndSupplierId(Long skuId,Long supplierId,Byte skuLocation);

    String selectBySkuIdAndSupplierIdNew(Long skuId,Long supplierId);

    /**
     * 根据商品ID和供应商Id和审核类别查询商品上下机审核表信息
     * @param reqBO
     * @param supplierId
     * @return
     */
    List<BusiQrySkuApproveLogListRspBO> selectBySkuApproveLog(@Param("page") Page<Map<String, Object>> page,@Param("reqBO") BusiQrySkuApproveLogListReqBO reqBO,@Param("supplierId") Long supplierId);

    /**
     * 根据商品ID查询流程ID
     * @param skuId
     * @return
     */
    String selectProIdBySkuId(@Param("skuId") Long skuId,@Param("supplierId") Long supplierId);

    /**
     * 根据流程id查询商品上下机审核表信息商品信息
     * @param procInstlId
     * @param approveType
     * @return
     */
    List<Map<String, Long>> selectSkusByProcInstId(@Param("approveType") Integer approveType,@Param("procInstlId") String procInstlId,@Param("supplierId") Long supplierId);

    /**
     * 根据流程id更新商品审核日志
     * @param approveResult
     * @param loginId
     * @param loginName
     * @param procInstlId
     * @return
     */
    int updateSkusApproveStsByProcInstId(@Param("approveResult") Integer approveResult,@Param("updateLoginId") Long loginId,@Param("updateLoginName") String loginName,
                                         @Param("procInstlId") String procInstlId,@Param("supplierId") Long supplierId);

    /**
     * @Description: 检查该sku下机审核流程是否在途
     * @param skuId
     * @param supplierId
     * @return: int
     */
    int checkSkuApproveOnWay(@Param("skuId") Long skuId, @Param("supplierId") Long supplierId);

    /**
     * @Description: 商品操作日志查询
     * @param page 分页参数
     * @param reqBO 入参
     * @return: java.util.List<com.elreno.commodity.busi.bo.supply.BusiQryOperateSkuApproveLogListRspBO>
     */
    List<BusiQryOperateSkuApproveLogListRspBO> selectByOperateSkuApproveLog(@Param("page") Page<BusiQryOperateSkuApproveLogListReqBO> page, @Param("reqBO") BusiQryOperateSkuApproveLogListReqBO reqBO);

    /**
     * @Description: 根据审核流程id查询商品上下机审核表信息
     * @param procInstIds
     * @param supplierId
     * @return: java.util.List<com.elreno.commodity.po.SkuOnShelveLog>
     */
    List<SkuOnShelveLog> selectByProcInstIds(@Param("procInstIds") List<String> procInstIds, @Param("supplierId") Long supplierId,@Param("agreementId") Long agreementId);
}
