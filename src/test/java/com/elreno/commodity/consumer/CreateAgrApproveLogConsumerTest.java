package com.elreno.commodity.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elreno.commodity.constant.CommodityTopicConstant;
import com.elreno.commodity.intfce.bo.CreateAgrApproveLogConsumerBO;

import java.util.Date;
import java.util.Map;

import org.junit.Test;

/** The consumer of the approval-log topic, which no job of the project sends to. */
public class CreateAgrApproveLogConsumerTest extends ConsumerTestSupport {

    private static final long AGREEMENT = 8101L;
    private static final long APPROVER = 9901L;

    @Test
    public void approvalLogMessageKeepsTheCreatorAndLeavesAnAbsentUpdaterOut() {
        CreateAgrApproveLogConsumerBO bo = new CreateAgrApproveLogConsumerBO();
        bo.setAgreementId(AGREEMENT);
        bo.setSupplierId(SUPPLIER);
        bo.setApproveType(2);
        bo.setApproveResult(1);
        bo.setCreateLoginId(APPROVER);
        bo.setCreateTime(new Date());
        // The message carries an update time but no updater login id, and the row is still
        // expected to have update_time null.
        bo.setUpdateTime(new Date());
        publish("AGR_APPROVELOG_INSERT_TOPIC", CommodityTopicConstant.AGR_APPROVELOG_INSERT_TAG, bo);
        Map<String, Object> log = row("SELECT * FROM agreement_approve_log WHERE agreement_id = ?", AGREEMENT);
        assertEquals(2L, num(log, "approve_type"));
        assertEquals(APPROVER, num(log, "create_login_id"));
        assertNull(log.get("update_time"));

        bo.setSupplierId(null);
        publish("AGR_APPROVELOG_INSERT_TOPIC", CommodityTopicConstant.AGR_APPROVELOG_INSERT_TAG, bo);
        assertEquals(1, rows("SELECT * FROM agreement_approve_log WHERE agreement_id = ?", AGREEMENT).size());
    }
}
