package com.elreno.commodity.dao;

import com.elreno.commodity.po.SkuOffShelveLog;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface SkuOffShelveLogMapper {
    int deleteByPrimaryKey(Long skuOffShelveLogId);

    int insert(SkuOffShelveLog record);

    int insertSelective(SkuOffShelveLog record);

    SkuOffShelveLog selectByPrimaryKey(Long skuOffShelveLogId);

    int updateByPrimaryKeySelective(SkuOffShelveLog record);

    int updateByPrimaryKey(SkuOffShelveLog record);

    /**
     * 批量添加协议维度下机审核日志
     * @param skuOffShelveLogs
     * @return
     */
    Integer batchSkuOffShelveLog(List<SkuOffShelveLog> skuOffShelveLogs);

    /**
     * 商品下机日志查询
     * @param skuOffShelveLog
     * @return
     */
    List<SkuOffShelveLog> selectBySkuOffShelveLog(@Param("skuOffShelveLog") SkuOffShelveLog skuOffShelveLog);

    /**
     * 查询审核日志
     * @param agreementId
     * @return
     */
    List<SkuOffShelveLog> selectByAgrId(@Param("agreementId") Long agreementId);

    /**
     * 根据审核流程ID查询审核数据
     * @param procInstId
     * @return
     */
    SkuOffShelveLog selectByProcInstId(@Param("procInstId") String procInstId,@Param("supplierId") Long supplierId,@Param("agreementId") Long agreementId);

    /**
     * 根据流程ID更新商品审核日志
     * @param approveResult
     * @param updateLoginId
     * @param updateLoginName
     * @param procInstlId
     * @return
     */
    int updateSkusApproveStsByProcInstId(@Param("approveResult") Integer approveResult,@Param("updateLoginId") Long updateLoginId,@Param("updateLoginName") String updateLoginName,
                                         @Param("procInstlId") String procInstlId, @Param("supplierId") Long supplierId);

    /**
     * @Description: 根据协议id查询skuId【检验是否加入过审核日志）
     * @param agrIds 协议id集合
     * @return: java.util.List<java.lang.Long>
     */
    List<Long> selectByAgrIds(@Param("agrIds") List<Long> agrIds,@Param("supplierId") Long supplierId);

    /**
     * @Description: 查询协议关联的商品数量
     * @param agrId
     * @return: java.util.Map<java.lang.String,java.lang.Long>
     */
    Map<String, Long> qrySkuNumsByAgrId(Long agrId, Long spuId);

    /**
     * @Description: 根据审核流程id查询协议下机日志表信息
     * @param procInstIds
     * @param supplierId
     * @return: java.util.List<com.elreno.commodity.po.SkuOffShelveLog>
     */
    List<SkuOffShelveLog> selectByProcInstIds(@Param("procInstIds") List<String> procInstIds, @Param("supplierId") Long supplierId,@Param("agreementId") Long agreementId);
}
