/*
 * Declares the MyBatis data access for SKU info change log records. It covers primary-key CRUD,
 * lookups by workflow process instance id scoped by agreement, supplier and SKU location, a paged
 * condition search, and a bulk approval-status update. Where @Param is used, the parameter names
 * bind the arguments to the mapped statements, so those names matter more than argument order.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.busi.bo.supply.BusiQryInfoChangeSkuLogReqBO;
import com.elreno.commodity.busi.vo.supply.BusiQryInfoChangeSkuLogRspVO;
import com.elreno.commodity.po.SkuInfoChangeLog;
import com.quanovio.plugin.db.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SkuInfoChangeLogMapper {
    int deleteByPrimaryKey(Long id);

    int insert(SkuInfoChangeLog record);

    int insertSelective(SkuInfoChangeLog record);

    SkuInfoChangeLog selectByPrimaryKey(Long id,Long supplierId);

    int updateByPrimaryKeySelective(SkuInfoChangeLog record);

    int updateByPrimaryKey(SkuInfoChangeLog record);

    /**
     * 根据SKU ID、协议ID、供应商ID及SKU种类查询最新的编辑日志
     * @param skuInfoChangeLog
     */
    List<SkuInfoChangeLog> selectBySkuInfoChangeLog(@Param("skuInfoChangeLog") SkuInfoChangeLog skuInfoChangeLog);

    SkuInfoChangeLog selectByProcInstId(@Param("procInstId")String procInstId,@Param("agreementId") Long agrId,@Param("supplierId")Long supplierId,@Param("skuLocation")Byte skuLocation);

    SkuInfoChangeLog queryByProcInstId(@Param("procInstId")String procInstId,@Param("supplierId")Long supplierId,@Param("agreementId") Long agrId,@Param("skuLocation")Byte skuLocation);

    /**
     * 查询编辑信息变更日志列表
     * @param page
     * @param paramBO
     */
    List<BusiQryInfoChangeSkuLogRspVO> qryEditSkuLogByConditions(Page<BusiQryInfoChangeSkuLogReqBO> page, @Param("record") BusiQryInfoChangeSkuLogReqBO paramBO, @Param("commodityTypeIds") List<Long> commodityTypeIds, @Param("agrStatus")Byte agrStatus);

    /**
     * Returns the number of rows updated. The process-instance argument is bound under the name
     * "procInstlId", which the statement must use exactly.
     */
    int updateSkusApproveStsByProcInstId(@Param("approveResult") Integer approveResult,
                                         @Param("updateLoginId") Long updateLoginId,
                                         @Param("updateLoginName") String updateLoginName,
                                         @Param("procInstlId") String procInstlId,
                                         @Param("supplierId") Long supplierId);

    /**
     * Like selectByPrimaryKey, this passes two unnamed arguments that MyBatis binds by its default
     * positional names.
     */
    List<Long> checkSkuIsHasApproveLog(Long skuId, Long supplierId);

    /**
     * The whole id list is bound as "procInstIds", together with the agreement and supplier scope.
     */
    List<SkuInfoChangeLog> selectByProcInstIds(@Param("procInstIds") List<String> procInstIds, @Param("agreementId")Long agrId,@Param("supplierId")Long supplierId );
}
