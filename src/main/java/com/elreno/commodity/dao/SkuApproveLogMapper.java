/*
 * Declares the MyBatis persistence operations for SKU approval logs: primary-key insert, update,
 * delete and select, a Long from generateSkuApproveLogSeq, and three paged queries filtered by
 * operator, time or approval ids.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.busi.bo.QryOnShelvesAndRejectRecReqBO;
import com.elreno.commodity.busi.bo.QrySkuOffShelfedReqBO;
import com.elreno.commodity.po.SkuApproveLog;
import com.quanovio.plugin.db.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SkuApproveLogMapper {
    int deleteByPrimaryKey(Long id);

    int insert(SkuApproveLog record);

    int insertSelective(SkuApproveLog record);

    SkuApproveLog selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(SkuApproveLog record);

    int updateByPrimaryKey(SkuApproveLog record);

    Long generateSkuApproveLogSeq();

    List<SkuApproveLog> selectByOperator(@Param("page")Page<SkuApproveLog> page,@Param("approveIds")List<Long> approveIds,@Param("record")QryOnShelvesAndRejectRecReqBO record);

    List<SkuApproveLog> selectByOperatorAndTime(@Param("page")Page<SkuApproveLog> page,QrySkuOffShelfedReqBO  qrySkuOffShelfedReqBO);

    /**
     * The approval id list is bound under record, not approveIds as it is in selectByOperator.
     */
    List<SkuApproveLog> selectByApproveIds(@Param("page")Page<SkuApproveLog> page,@Param("record")List<Long> approveIds);

}
