/*
 * Declares data access for supplier agreements: sequence and order-number generation, lookups,
 * updates of status, producer, assign status, end date and major fields, and paged list queries.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.busi.bo.QryOperateWaitApproveSkuAgrReqBO;
import com.elreno.commodity.busi.bo.QryOperateWaitApproveSkuAgrRspBO;
import com.elreno.commodity.busi.bo.supply.BusiQryOnAndOffShelfSkuAgrReqBO;
import com.elreno.commodity.busi.bo.supply.BusiQryOnAndOffShelfSkuAgrRspBO;
import com.elreno.commodity.busi.vo.QrySkuAgrAddPriceRspVO;
import com.elreno.commodity.po.SupplierAgreement;
import com.gd.commodity.busi.bo.agreement.UpdateAgrProducerServiceReqBo;
import com.quanovio.plugin.db.Page;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.ibatis.annotations.Param;

public interface SupplierAgreementMapper {

    Long generateSupplierAgrSeq();

    /**
     * A single-value MyBatis query returns null when no row matches, so callers that derive the
     * next number from this String must handle null.
     */
    String selectMaxOrderNum(String yearMonth);

    SupplierAgreement selectById(Long agreementId, Long supplierId);

    List<SupplierAgreement> selectByIdAndAgrIds(List<Long> agreementIds, Long supplierId, Byte agrLocation);

    List<SupplierAgreement> qryAgrByProducerIdAndSupplierId(Long supplierId, Long producerId);

    /**
     * Takes a single SupplierAgreement, so its statement reads the record's properties by name;
     * the int result is the row count the driver reports.
     */
    int updateAgrStsById(SupplierAgreement record);

    /**
     * Combines the producer request (agreementIds, supplierId, assignUserId, assignUserName,
     * agrLocation) with a separately supplied updateTime, so the caller picks the timestamp.
     */
    int updateAgrProducer(UpdateAgrProducerServiceReqBo record, Date updateTime);

    /**
     * Takes a whole SupplierAgreement as criteria and values; which properties the update uses
     * depends on its bound statement.
     */
    int updateAssignStatusByProducerId(SupplierAgreement record);

    /**
     * Has the same parameters and return type as selectById and selectAgrById, so the Java
     * signature alone does not tell these three apart; check the statement bound to each before
     * switching callers.
     */
    SupplierAgreement selectByIds(Long agreementId, Long supplierId);

    int updateByPrimaryKeySelective(SupplierAgreement record);

    /**
     * Passes the new expDate and the updating login id as plain arguments rather than inside a
     * record.
     */
    int updateAgrEndDateById(Long agreementId, Long supplierId, Date expDate, Long updateLoginId);

    int updateAgrMajorById(SupplierAgreement record);

    SupplierAgreement selectAgrById(Long agreementId, Long supplierId);

    /**
     * The only lookup keyed by agreementId alone; with a single simple parameter, MyBatis accepts
     * any placeholder name for it.
     */
    SupplierAgreement selectByPrimaryKey(Long agreementId);

    /**
     * 协议及其加价属性
     */
    QrySkuAgrAddPriceRspVO qryAgrAndAddPriceById(@Param("agreementId") Long agreementId, @Param("supplierId") Long supplierId);

    /**
     * 铺货商的上下架商品协议列表
     */
    List<BusiQryOnAndOffShelfSkuAgrRspBO> qryOnAndOffShelfAgreement(@Param("page") Page<Map<String, Object>> page, @Param("record") BusiQryOnAndOffShelfSkuAgrReqBO record);

    /**
     * 有待审批商品的协议列表
     */
    List<QryOperateWaitApproveSkuAgrRspBO> qryAgrListByUseridAndselectCondAndWaitApproveLogOperate(@Param("page") Page<QryOperateWaitApproveSkuAgrReqBO> page,
            @Param("record") QryOperateWaitApproveSkuAgrReqBO record, @Param("agreementIds") List<Long> agreementIds);

    /**
     * 按协议条件和签订时间查询有编辑记录的协议列表
     */
    List<SupplierAgreement> selectAgreementsBySupplierAgreementAndTime(@Param("page") Page<Map<String, Object>> page, @Param("record") SupplierAgreement record,
            @Param("signStartTime") Date signStartTime, @Param("signEndTime") Date signEndTime);
}
