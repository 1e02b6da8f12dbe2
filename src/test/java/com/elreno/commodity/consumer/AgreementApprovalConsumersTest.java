package com.elreno.commodity.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elreno.commodity.constant.CommodityTopicConstant;
import com.elreno.commodity.intfce.bo.AgrAddtionalDetailConsumerReqBO;
import com.elreno.commodity.intfce.bo.AgrChangeConsumerReqBO;
import com.elreno.commodity.intfce.bo.AgrDelayConsumerReqBO;
import com.elreno.commodity.intfce.bo.AgrDetailsAndPriceChgConsumerReqBO;
import com.elreno.commodity.intfce.bo.AgrStsChgConsumerReqBO;
import com.elreno.commodity.intfce.bo.CreateAgrApproveLogConsumerBO;
import com.elreno.commodity.intfce.bo.UpdateAgrStatusConsumerBO;

import java.util.Date;
import java.util.Map;

import lombok.Data;
import org.junit.Test;
import org.springframework.beans.BeanUtils;

/** The consumers of the batch agreement approval, the price-change application and the approval-log topic. */
public class AgreementApprovalConsumersTest extends ConsumerTestSupport {

    private static final long AGREEMENT = 8101L;
    private static final long APPROVER = 9901L;

    @Test
    public void stsChgLogsEachApprovalAndSettlesTheChangeExceptForANewAgreement() {
        insertChange(501);
        AgrStsChgConsumerReqBO newAgreement = stsChg(0, 1, null);
        publish(topics.getAgrStsChgTopicName(), topics.getAgrStsChgTagName(), newAgreement);
        Map<String, Object> log = approveLog(null);
        assertEquals(0L, num(log, "approve_type"));
        assertEquals(1L, num(log, "approve_result"));
        assertEquals(APPROVER, num(log, "create_login_id"));
        assertEquals("同意", log.get("comment"));
        assertEquals(1L, num(change(501), "state"));

        publish(topics.getAgrStsChgTopicName(), topics.getAgrStsChgTagName(), stsChg(1, 0, 501L));
        assertEquals(0L, num(approveLog(501L), "approve_result"));
        assertSettled(501, 3);
    }

    @Test
    public void detailsAndPriceChgLogsAndApprovesTheChange() {
        insertChange(502);
        AgrDetailsAndPriceChgConsumerReqBO bo = new AgrDetailsAndPriceChgConsumerReqBO();
        approval(bo, 4, 1, 502L);
        bo.setUpdateLoginId(APPROVER);
        bo.setCreateTime(new Date());
        publish(topics.getAgrDetailsPriceChgTopicName(), topics.getAgrDetailsPriceChgTagName(), bo);
        assertLogged(502, 4, 1);
        assertSettled(502, 2);
    }

    @Test
    public void delayLogsAndRejectsTheChange() {
        insertChange(503);
        AgrDelayConsumerReqBO bo = new AgrDelayConsumerReqBO();
        approval(bo, 5, 0, 503L);
        bo.setUpdateLoginId(APPROVER);
        publish(topics.getAgrDelayTopicName(), topics.getAgrDelayTagName(), bo);
        assertLogged(503, 5, 0);
        assertSettled(503, 3);
    }

    @Test
    public void additionalDetailLogsAndApprovesTheChange() {
        insertChange(504);
        AgrAddtionalDetailConsumerReqBO bo = new AgrAddtionalDetailConsumerReqBO();
        approval(bo, 6, 1, 504L);
        bo.setUpdateLoginId(APPROVER);
        publish(topics.getAgrAddiDetailTopicName(), topics.getAgrAddiDetailTagName(), bo);
        assertLogged(504, 6, 1);
        assertSettled(504, 2);
    }

    @Test
    public void majorChangeLogsAndApprovesTheChange() {
        insertChange(505);
        AgrChangeConsumerReqBO bo = new AgrChangeConsumerReqBO();
        approval(bo, 7, 1, 505L);
        bo.setUpdateLoginId(APPROVER);
        publish(topics.getAgrChgTopicName(), topics.getAgrChgTagName(), bo);
        assertLogged(505, 7, 1);
        assertSettled(505, 2);
    }

    @Test
    public void agreementStatusChangeSetsTheStatusOfThePriceChangeApplication() {
        insertAgreement(AGREEMENT, 9101L, "李编制");
        UpdateAgrStatusConsumerBO bo = new UpdateAgrStatusConsumerBO();
        bo.setAgreementId(AGREEMENT);
        bo.setSupplierId(SUPPLIER);
        bo.setOperId(APPROVER);
        bo.setAgreementStatus(5);
        publish(topics.getAgrStatusChgTopicName(), topics.getAgrStatusChgTagName(), bo);
        Map<String, Object> agreement = row("SELECT * FROM supplier_agreement WHERE agreement_id = ?", AGREEMENT);
        assertEquals(5L, num(agreement, "agreement_status"));
        assertEquals(APPROVER, num(agreement, "update_login_id"));
    }

    @Test
    public void approvalLogMessageKeepsTheCreatorAndLeavesAnAbsentUpdaterOut() {
        CreateAgrApproveLogConsumerBO bo = new CreateAgrApproveLogConsumerBO();
        bo.setAgreementId(AGREEMENT);
        bo.setSupplierId(SUPPLIER);
        bo.setApproveType(2);
        bo.setApproveResult(1);
        bo.setCreateLoginId(APPROVER);
        bo.setCreateTime(new Date());
        bo.setUpdateTime(new Date());
        publish("AGR_APPROVELOG_INSERT_TOPIC", CommodityTopicConstant.AGR_APPROVELOG_INSERT_TAG, bo);
        Map<String, Object> log = approveLog(null);
        assertEquals(2L, num(log, "approve_type"));
        assertEquals(APPROVER, num(log, "create_login_id"));
        assertNull(log.get("update_time"));

        bo.setSupplierId(null);
        publish("AGR_APPROVELOG_INSERT_TOPIC", CommodityTopicConstant.AGR_APPROVELOG_INSERT_TAG, bo);
        assertEquals(1, rows("SELECT * FROM agreement_approve_log WHERE agreement_id = ?", AGREEMENT).size());
    }

    private void insertChange(long changeId) {
        jdbc.update("INSERT INTO agreement_change (change_id, agreement_id, supplier_id, state) VALUES (?, ?, ?, 1)", changeId, AGREEMENT, SUPPLIER);
    }

    /** The fields of the approval request that batAggrApprove copies into each message. */
    private static void approval(Object bo, int approveType, int approveResult, Long changeId) {
        Approval approval = new Approval();
        approval.setAgreementId(AGREEMENT);
        approval.setSupplierId(SUPPLIER);
        approval.setApproveType(approveType);
        approval.setApproveResult(approveResult);
        approval.setChangeId(changeId);
        approval.setChangeCode(changeId == null ? null : "CHG-" + changeId);
        approval.setComment("同意");
        BeanUtils.copyProperties(approval, bo);
    }

    @Data
    public static class Approval {
        private Long agreementId;
        private Long supplierId;
        private Integer approveType;
        private Integer approveResult;
        private Long changeId;
        private String changeCode;
        private String comment;
    }

    private static AgrStsChgConsumerReqBO stsChg(int approveType, int approveResult, Long changeId) {
        AgrStsChgConsumerReqBO bo = new AgrStsChgConsumerReqBO();
        approval(bo, approveType, approveResult, changeId);
        bo.setOperId(APPROVER);
        bo.setCreateTime(new Date());
        return bo;
    }

    private Map<String, Object> approveLog(Long changeId) {
        return row("SELECT * FROM agreement_approve_log WHERE agreement_id = ? AND change_id <=> ? ORDER BY approve_log_id DESC LIMIT 1", AGREEMENT, changeId);
    }

    private Map<String, Object> change(long changeId) {
        return row("SELECT * FROM agreement_change WHERE change_id = ?", changeId);
    }

    private void assertLogged(long changeId, int approveType, int approveResult) {
        Map<String, Object> log = approveLog(changeId);
        assertEquals(approveType, num(log, "approve_type"));
        assertEquals(approveResult, num(log, "approve_result"));
        assertEquals("CHG-" + changeId, log.get("change_code"));
        assertEquals(APPROVER, num(log, "create_login_id"));
    }

    private void assertSettled(long changeId, int state) {
        Map<String, Object> change = change(changeId);
        assertEquals(state, num(change, "state"));
        assertEquals(APPROVER, num(change, "update_login_id"));
    }
}
