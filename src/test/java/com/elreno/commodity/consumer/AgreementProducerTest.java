/*
 * Tests moving agreements to another producer, the history and message log that the move writes,
 * and the handling of producers after a user-change message. Agreements come from
 * insertAgreement(agreementId, producerId, producerName) in ConsumerTestSupport. notifyCentre
 * keeps every notice it sent, so tests compare only the notices past a count taken beforehand.
 * reassign builds a request that moves agreements to 9102, and assertMessageLog checks the station
 * message log with one detail row per agreement.
 */
package com.elreno.commodity.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elreno.commodity.busi.AddAgrProducerChangeLogService;
import com.elreno.commodity.busi.bo.agreement.AddAgrProducerChangeLogReqBO;
import com.elreno.common.bo.UserChangeConsumerReqBO;
import com.elreno.common.mq.ManageUserTopicConstant;
import com.elreno.notify.api.bo.messageBO.SendMessageReqBO;
import com.elreno.notify.api.service.impl.SendMessageServiceImpl;
import com.gd.commodity.busi.UpdateAgrProducerService;
import com.gd.commodity.busi.bo.agreement.UpdateAgrProducerServiceReqBo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Producer (编制人) reassignment with its history and message log, and producers that became invalid. */
public class AgreementProducerTest extends ConsumerTestSupport {

    /**
     * The operating user; the reassignment writes this id as update_login_id on the agreements it
     * changes.
     */
    private static final long ADMIN = 9001L;

    @Autowired
    private UpdateAgrProducerService updateAgrProducerService;

    @Autowired
    private AddAgrProducerChangeLogService addAgrProducerChangeLogService;

    @Autowired
    private SendMessageServiceImpl notifyCentre;

    @Test
    public void reassignmentChangesTheProducerWritesHistoryAndMessageLogAndNotifies() {
        insertAgreement(8101, 9101, "李编制");
        insertAgreement(8102, 9101, "李编制");
        // This baseline count ensures that notices sent earlier through the same bean are not
        // counted below.
        int notices = notifyCentre.sent().size();
        UpdateAgrProducerServiceReqBo req = reassign(Arrays.asList(8101L, 8102L), "管理员");
        assertTrue(updateAgrProducerService.updateAgrProducer(req).getIsSuccess());

        // Both agreements now belong to 9102 with assign_status 1, and ADMIN is recorded as the
        // updater.
        List<Map<String, Object>> agreements = rows("SELECT * FROM supplier_agreement WHERE producer_id = 9102 AND assign_status = 1 AND update_login_id = ?", ADMIN);
        assertEquals(2, agreements.size());
        List<Map<String, Object>> history = rows("SELECT * FROM agreement_assign_log ORDER BY agreement_id");
        assertEquals(2, history.size());
        // Each history row records the agreement name, the previous producer, the new producer's
        // name and the operator's name.
        assertEquals("协议8101", history.get(0).get("agreement_name"));
        assertEquals(9101L, num(history.get(0), "pre_producer_id"));
        assertEquals("王转岗", history.get(1).get("post_producer_name"));
        assertEquals("管理员", history.get(1).get("operater"));
        assertMessageLog("管理员", 8101, 8102);

        // The service sends one notice per agreement, here two. Each goes to the new producer 9102
        // with order code "PLA-" plus the agreement id and content naming the agreement.
        List<SendMessageReqBO> sent = notifyCentre.sent().subList(notices, notifyCentre.sent().size());
        assertEquals(2, sent.size());
        assertEquals(Collections.singletonList(9102L), sent.get(1).getReceiverIdList());
        assertEquals("PLA-8102", sent.get(1).getOrderCode());
        assertTrue(sent.get(1).getContent().contains("协议名称(协议8102)"));
    }

    @Test
    public void reassignmentNeedsTheUserAndLooksUpAMissingName() {
        insertAgreement(8101, 9102, "王转岗");
        UpdateAgrProducerServiceReqBo req = reassign(Collections.singletonList(8101L), null);
        // The request lacks both the user id and the user name, and the missing id is rejected.
        req.setUserId(null);
        assertFails(PARA_NOT_NULL, "用户ID[userId]不能为空", () -> updateAgrProducerService.updateAgrProducer(req));

        // The user name is still null, so the service looks up user 9101's name and uses "李编制" in
        // the message log and the assignment history. The agreement also moves back from 9102 to
        // 9101.
        req.setUserId(9101L);
        req.setAssignUserId(9101L);
        updateAgrProducerService.updateAgrProducer(req);
        assertMessageLog("李编制", 8101);
        assertEquals(9101L, num(row("SELECT producer_id FROM supplier_agreement WHERE agreement_id = 8101"), "producer_id"));
        // the history is written with the looked-up name
        assertEquals("李编制", row("SELECT operater FROM agreement_assign_log WHERE agreement_id = 8101").get("operater"));
    }

    @Test
    public void producerChangeLogNeedsTheUserAndAnAgreementFound() {
        AddAgrProducerChangeLogReqBO req = new AddAgrProducerChangeLogReqBO();
        req.setSupplierId(SUPPLIER);
        req.setAgreementIds(Collections.singletonList(8109L));
        // The checks run in order: the user id first, then the user name.
        assertFails(PARA_NOT_NULL, "用户ID[userId]不能为空", () -> addAgrProducerChangeLogService.addAgrProducerChangeLog(req));
        req.setUserId(ADMIN);
        assertFails(PARA_NOT_NULL, "用户名称[userName]不能为空", () -> addAgrProducerChangeLogService.addAgrProducerChangeLog(req));
        req.setUserName("管理员");
        // Agreement 8109 was never inserted, so the call reports failure instead of throwing.
        assertFalse(addAgrProducerChangeLogService.addAgrProducerChangeLog(req).getIsSuccess());
    }

    @Test
    public void userChangeLeavesTheAgreementsOfAnInvalidOrNoLongerEntitledProducerWaiting() {
        insertAgreement(8101, 9101, "李编制");
        insertAgreement(8102, 9102, "王转岗");
        insertAgreement(8103, 9103, "赵离职");
        // Users 9101 and 9102 are published with SUPPLIER, and 9103 is published without a
        // supplier.
        for (long userId = 9101; userId <= 9103; userId++) {
            UserChangeConsumerReqBO bo = new UserChangeConsumerReqBO();
            bo.setUserId(userId);
            bo.setSupplierId(userId == 9103 ? null : SUPPLIER);
            publish("USER_CHANGE_COMMDOTIY_TOPIC", ManageUserTopicConstant.USER_CHANGE_COMMDOTIY_TAG, bo);
        }
        // Only 8101 keeps its assignment; the agreements of 9102 and 9103 are back at
        // assign_status 0.
        assertEquals(Arrays.asList(8102L, 8103L), jdbc.queryForList(
                "SELECT agreement_id FROM supplier_agreement WHERE assign_status = 0 ORDER BY agreement_id", Long.class));
    }

    /**
     * Builds a request that moves the given agreements to 9102 "王转岗" for SUPPLIER, with ADMIN as
     * the operating user. A null userName lets a test exercise the name lookup.
     */
    private static UpdateAgrProducerServiceReqBo reassign(List<Long> agreementIds, String userName) {
        UpdateAgrProducerServiceReqBo req = new UpdateAgrProducerServiceReqBo();
        req.setUserId(ADMIN);
        req.setUserName(userName);
        req.setSupplierId(SUPPLIER);
        req.setAgreementIds(agreementIds);
        req.setAssignUserId(9102L);
        req.setAssignUserName("王转岗");
        return req;
    }

    /**
     * Expects a station message of type 0 with the operator and the supplier's name. Its detail
     * rows, in agreement-id order, must name each agreement as "协议" plus its id, with one row per
     * agreement.
     */
    private void assertMessageLog(String operator, long... agreementIds) {
        Map<String, Object> log = row("SELECT * FROM station_msg_log");
        assertEquals(operator, log.get("operator"));
        assertEquals(0L, num(log, "msg_type"));
        assertEquals("供应商甲", log.get("supplier_name"));
        List<Map<String, Object>> details = rows("SELECT * FROM station_msg_detail_log WHERE msg_id = ? ORDER BY agreement_id", log.get("msg_id"));
        assertEquals(agreementIds.length, details.size());
        for (int i = 0; i < agreementIds.length; i++) {
            assertEquals("协议" + agreementIds[i], details.get(i).get("agreement_name"));
        }
    }
}
