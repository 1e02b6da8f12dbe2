package com.quanovio.commodity.dao;

import com.quanovio.commodity.busi.bo.SkuApprTaskParamBO;
import com.quanovio.commodity.dao.po.SkuOffShelveApprTask;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 商品下架审批任务
 */
public interface SkuOffShelveApprTaskMapper {

    /**
     * 按任务ID批量更新审批结果
     */
    int updateByTaskIds(SkuApprTaskParamBO skuApprTaskParamBO);

    /**
     * 审批人待审批的下架任务（协议ID为空时不限协议）
     */
    List<SkuOffShelveApprTask> selectSkuOffShelveApprTaskByAgreementId(@Param("agreementId") Long agreementId, @Param("approver") String approver);
}
