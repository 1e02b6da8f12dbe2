/*
 * Calls BatAggrApproveService.batAggrApprove with lists of approval items built by item. It checks
 * the agreement, change and SKU rows the service writes and the messages it sends. Approve types 0
 * to 3 change the agreement status, 4 applies a price change, 5 an extension, 6 a detail
 * adjustment and 7 a major change; each family is read from its own subscribed topic. Each test
 * inserts agreements in a starting status plus their change rows, then approves, then reads the
 * rows back. assertCounts checks the response tallies, and assertConsumed checks the log row and
 * the settled state that the message consumer writes.
 */
package com.elreno.commodity.busi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.elreno.commodity.busi.bo.agreement.AggrApproveReqBO;
import com.elreno.commodity.busi.bo.agreement.BatAggrApproveReqBO;
import com.elreno.commodity.busi.bo.agreement.BatAggrApproveRspBO;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Batch agreement approval by approve type, with the messages read through a consumer on the five topics. */
public class BatAggrApproveServiceTest extends AgreementTestSupport {

    @Autowired
    private BatAggrApproveService batAggrApproveService;

    @Before
    public void subscribe() {
        // Topics in order: status types 0 to 3, price change type 4, extension type 5, detail
        // change type 6 and major change type 7.
        record(topics.getAgrStsChgTopicName(), topics.getAgrStsChgTagName());
        record(topics.getAgrDetailsPriceChgTopicName(), topics.getAgrDetailsPriceChgTagName());
        record(topics.getAgrDelayTopicName(), topics.getAgrDelayTagName());
        record(topics.getAgrAddiDetailTopicName(), topics.getAgrAddiDetailTagName());
        record(topics.getAgrChgTopicName(), topics.getAgrChgTagName());
    }

    @Test
    public void statusApprovalsSetTheAgreementStatusByTypeAndResult() {
        agreement(8201, 5);
        agreement(8202, 1);
        agreement(8203, 5);
        agreement(8204, 3);
        agreement(8205, 5);
        agreement(8206, 5);
        // Only agreement 8203 has a change row, so only its status message carries a change code
        // (CHG2), and only change 2 is settled by the consumer.
        insert("agreement_change", "change_id", 2, "agreement_id", 8203, "supplier_id", SUPPLIER, "state", 1);

        // item(id, type, result, changeId) with result 1 passing and 0 rejecting, applied to
        // starting statuses 5, 1, 5, 3, 5 and 5, gives the statuses asserted below.
        BatAggrApproveRspBO rsp = approve(item(8201, 0, 1, null), item(8202, 1, 1, 1L), item(8203, 1, 0, 2L),
                item(8204, 2, 0, 3L), item(8205, 3, 0, 4L), item(8206, 0, 0, null));

        assertCounts(rsp, 6, 0);
        assertEquals(1, status(8201)); // pass: in use
        assertEquals(3, status(8202)); // stop passed: paused
        assertEquals(1, status(8203)); // stop rejected: back in use
        assertEquals(3, status(8204)); // rejected while paused: stays paused
        assertEquals(1, status(8205)); // type 3 rejected: in use
        assertEquals(2, status(8206)); // rejected: back for changes
        List<JSONObject> bodies = bodies(topics.getAgrStsChgTopicName());
        assertEquals(6, bodies.size());
        // The test expects the messages in item order, so index 2 is the third item, agreement
        // 8203 with stop type 1 rejected.
        JSONObject stop = bodies.get(2);
        assertEquals(Arrays.asList(8203L, 1, 0, "CHG2", "审批意见"), Arrays.asList(stop.getLong("agreementId"),
                stop.getInteger("approveType"), stop.getInteger("approveResult"), stop.getString("changeCode"), stop.getString("comment")));
        assertEquals(USER, stop.getLongValue("operId"));
        // There is one log row per approved item, and all six use types below 4.
        assertEquals(6, count("SELECT COUNT(*) FROM agreement_approve_log WHERE agreement_id BETWEEN 8201 AND 8206 AND approve_type < 4"));
        // Change 2 was rejected, so it is logged once with type 1 and settles to state 3.
        assertConsumed(2, 1, 1, 3);
    }

    @Test
    public void priceChangeSetsTheAgreementSkuAndSkuPricesAndPutsTheAgreementBackInUse() {
        agreement(8211, 5);
        agreementSku(301, 8211);
        insertSku(1, 2);
        // insertSku links SKU 1 to agreement SKU 101 (skuId + 100), so the link is repointed to
        // 301, the agreement SKU created just above.
        jdbc.update("UPDATE sku SET agreement_sku_id = 301 WHERE sku_id = 1");
        insert("sku_price", "sku_id", 1, "supplier_id", SUPPLIER, "sale_price", 11000, "agreement_price", 10000);
        // The post_ values are what the approval copies onto agreement SKU 301; the post buy and
        // sale prices also become the SKU's agreement and sale prices.
        insert("price_change", "change_id", 401, "agreement_id", 8211, "agreement_sku_id", 301, "supplier_id", SUPPLIER,
                "post_buy_price", 20000, "post_buy_price_sum", 200000, "post_sale_price", 22000, "post_sale_price_sum", 220000, "post_markup_rate", 10);
        insert("agreement_change", "change_id", 401, "agreement_id", 8211, "supplier_id", SUPPLIER, "state", 1);

        assertCounts(approve(item(8211, 4, 1, 401L)), 1, 0);

        Map<String, Object> sku = row("SELECT * FROM supplier_agreement_sku WHERE agreement_sku_id = 301");
        assertEquals(20000, num(sku, "buy_price"));
        assertEquals(200000, num(sku, "buy_price_sum"));
        assertEquals(22000, num(sku, "sale_price"));
        assertEquals(220000, num(sku, "sale_price_sum"));
        assertEquals(10, num(sku, "markup_rate"));
        Map<String, Object> price = row("SELECT * FROM sku_price WHERE sku_id = 1");
        assertEquals(20000, num(price, "agreement_price"));
        assertEquals(22000, num(price, "sale_price"));
        // member_price was never inserted, so 22000 there can only come from the approval setting
        // it to the post sale price.
        assertEquals(22000, num(price, "member_price"));
        assertEquals(1, status(8211));
        JSONObject body = bodies(topics.getAgrDetailsPriceChgTopicName()).get(0);
        assertEquals(200000, body.getLongValue("buyPriceSum"));
        assertEquals(301, body.getLongValue("agreementSkuId"));
        assertEquals(20000, body.getJSONObject("skuPriceConsumerReqBO").getLongValue("agreementPrice"));
        // Passed price change 401 is logged once with type 4 and settles to state 2.
        assertConsumed(401, 4, 1, 2);
    }

    @Test
    public void extensionSetsTheNewEndDateOnlyWhenPassed() {
        agreement(8221, 5);
        agreement(8222, 5);
        Timestamp end = Timestamp.valueOf("2030-06-30 00:00:00");
        // Both changes carry the same end date, and only the passed one, 8221, gets it copied to
        // exp_date; 8222 keeps its null.
        insert("agreement_change", "change_id", 501, "agreement_id", 8221, "supplier_id", SUPPLIER, "post_invalid_date", end);
        insert("agreement_change", "change_id", 502, "agreement_id", 8222, "supplier_id", SUPPLIER, "post_invalid_date", end);

        assertCounts(approve(item(8221, 5, 1, 501L), item(8222, 5, 0, 502L)), 2, 0);

        assertEquals(end, row("SELECT exp_date FROM supplier_agreement WHERE agreement_id = 8221").get("exp_date"));
        assertNull(row("SELECT exp_date FROM supplier_agreement WHERE agreement_id = 8222").get("exp_date"));
        List<JSONObject> bodies = bodies(topics.getAgrDelayTopicName());
        assertEquals(2, bodies.size());
        // The date is compared against end.getTime(), which is how fastjson writes a Timestamp by
        // default: epoch milliseconds.
        assertEquals(end.getTime(), bodies.get(0).getLongValue("postInvalidDate"));
        assertEquals(USER, bodies.get(1).getLongValue("updateLoginId"));
        // The passed extension settles to 2 and the rejected one to 3, and each is logged once
        // with type 5.
        assertConsumed(501, 5, 1, 2);
        assertConsumed(502, 5, 1, 3);
    }

    @Test
    public void detailAdjustmentAddsAgreementSkusWithTheirFormulasAndRemovesOthers() {
        agreement(8231, 1);
        agreementSku(302, 8231);
        insert("agreement_change", "change_id", 600, "agreement_id", 8231, "supplier_id", SUPPLIER, "state", 1);
        // Detail change 601 has change_type 1, so it adds a new agreement SKU from its own
        // columns; the formula change row with the same detail_change_id becomes that SKU's
        // formula.
        insert("agreement_detail_change", "detail_change_id", 601, "change_id", 600, "agreement_id", 8231, "supplier_id", SUPPLIER,
                "change_type", 1, "material_id", "M1", "material_name", "阀门", "buy_price", 5000, "sale_price", 5500, "create_login_id", USER);
        insert("agr_adjust_price_formula_change", "detail_change_id", 601, "supplier_id", SUPPLIER, "agr_formula_name", "新公式",
                "agr_formula_info_value", 3);
        // Detail change 602 has change_type 0 and names existing agreement SKU 302, so 302 is
        // removed.
        insert("agreement_detail_change", "detail_change_id", 602, "change_id", 600, "agreement_id", 8231, "agreement_sku_id", 302,
                "supplier_id", SUPPLIER, "change_type", 0);

        assertCounts(approve(item(8231, 6, 1, 600L)), 1, 0);

        Map<String, Object> added = row("SELECT * FROM supplier_agreement_sku WHERE agreement_id = 8231 AND material_id = 'M1'");
        assertEquals("阀门", added.get("material_name"));
        assertEquals(5500, num(added, "sale_price"));
        assertEquals(0, num(added, "is_delete"));
        Map<String, Object> formula = row("SELECT * FROM agr_adjust_price_formula WHERE agreement_sku_id = ?", added.get("agreement_sku_id"));
        assertEquals("新公式", formula.get("agr_formula_name"));
        assertEquals(3, num(formula, "agr_formula_info_value"));
        // Agreement SKU 302 is only flagged deleted (is_delete 1), while its formula row is
        // removed outright.
        assertEquals(1, count("SELECT is_delete FROM supplier_agreement_sku WHERE agreement_sku_id = 302"));
        assertEquals(0, count("SELECT COUNT(*) FROM agr_adjust_price_formula WHERE agreement_sku_id = 302"));
        List<JSONObject> bodies = bodies(topics.getAgrAddiDetailTopicName());
        // One message is sent per detail change, in insert order: the add, then the removal.
        assertEquals(Arrays.asList(1, 0), Arrays.asList(bodies.get(0).getInteger("changeType"), bodies.get(1).getInteger("changeType")));
        assertEquals(600, bodies.get(1).getLongValue("changeId"));
        // Two log rows for change 600, one per message consumed.
        assertConsumed(600, 6, 2, 2);
    }

    @Test
    public void majorChangeRebuildsTermsScopesAndAddPricesAndCountsAMissingChangeAsError() {
        agreement(8241, 1);
        scope(42, 8241, 11);
        addPrice(52, 8241);
        insert("agreement_change", "change_id", 700, "agreement_id", 8241, "supplier_id", SUPPLIER, "state", 1);
        // On approval each post_ column is copied to the agreement column of the same name. The
        // scope change and add-price change rows replace scope 42 and add-price item 52.
        insert("agreement_major_change", "major_change_id", 701, "change_id", 700, "agreement_id", 8241, "supplier_id", SUPPLIER,
                "post_adjust_price", 2, "post_warantty", 24, "post_supply_cycle", 7, "post_scope_type", 1, "post_is_add_price", 1,
                "post_pre_pay_ent", 30, "post_pay_clause", "月结");
        insert("scope_change", "major_change_id", 701, "agreement_id", 8241, "supplier_id", SUPPLIER, "scope_type", 1,
                "scope_code", 21, "scope_name", "华北");
        insert("agreement_add_price_change", "add_price_def_id", 801, "change_id", 700, "agreement_id", 8241, "supplier_id", SUPPLIER,
                "add_price_def_code", "FREIGHT", "create_login_id", USER);
        insert("agreement_add_price_value_change", "add_price_def_id", 801, "supplier_id", SUPPLIER, "add_price_value_name", "运费",
                "add_price_value", 500);

        // Change 799 has no rows, so the second item is counted as an error while the first still
        // succeeds: 1 success, 1 error, total 2.
        assertCounts(approve(item(8241, 7, 1, 700L), item(8241, 7, 1, 799L)), 1, 1);

        Map<String, Object> agr = row("SELECT * FROM supplier_agreement WHERE agreement_id = 8241");
        assertEquals(2, num(agr, "adjust_price"));
        assertEquals(24, num(agr, "warantty"));
        assertEquals(7, num(agr, "supply_cycle"));
        assertEquals(1, num(agr, "scope_type"));
        assertEquals(1, num(agr, "is_add_price"));
        assertEquals(30, num(agr, "pre_pay_ent"));
        assertEquals("月结", agr.get("pay_clause"));
        // The old scope is only flagged deleted, but the old add-price value rows are gone
        // entirely, as the next count shows.
        assertEquals(1, count("SELECT is_delete FROM agreement_scope WHERE scope_id = 42"));
        assertEquals("华北", row("SELECT * FROM agreement_scope WHERE agreement_id = 8241 AND is_delete = 0").get("scope_name"));
        assertEquals(0, count("SELECT COUNT(*) FROM agreement_add_price_value WHERE add_price_def_id = 52"));
        Map<String, Object> prop = row("SELECT * FROM agreement_add_price_prop WHERE agreement_id = 8241");
        assertEquals("FREIGHT", prop.get("add_price_def_code"));
        assertEquals(500, num(row("SELECT * FROM agreement_add_price_value WHERE add_price_def_id = ?", prop.get("add_price_def_id")), "add_price_value"));
        List<JSONObject> bodies = bodies(topics.getAgrChgTopicName());
        // Only the successful item sends a major-change message.
        assertEquals(1, bodies.size());
        assertEquals(24, bodies.get(0).getIntValue("waranty"));
        assertEquals(701, bodies.get(0).getLongValue("majorChangeId"));
        assertConsumed(700, 7, 1, 2);
    }

    @Test
    public void majorChangeWithoutScopeTypeIsApproved() {
        agreement(8242, 1);
        insert("agreement_change", "change_id", 710, "agreement_id", 8242, "supplier_id", SUPPLIER, "state", 1);
        // Only post_warantty is given, with no post_scope_type, and the approval still succeeds
        // and copies the warranty.
        insert("agreement_major_change", "major_change_id", 711, "change_id", 710, "agreement_id", 8242, "supplier_id", SUPPLIER,
                "post_warantty", 12);
        assertCounts(approve(item(8242, 7, 1, 710L)), 1, 0);
        assertEquals(12, num(row("SELECT * FROM supplier_agreement WHERE agreement_id = 8242"), "warantty"));
    }

    @Test
    public void anEmptyListOrAnItemWithMissingFieldsIsRefusedBeforeAnythingIsDone() {
        agreement(8251, 5);
        // An empty list is refused with the missing-list message before any item is looked at.
        assertFails(PARA_NOT_NULL, "[approveInfos]不能为空", () -> approve());
        // This item has no supplierId, no changeId and an empty change code, so one message names
        // all three fields, prefixed as belonging to an item of the list.
        AggrApproveReqBO bad = item(8251, 4, 1, null);
        bad.setSupplierId(null);
        bad.setChangeCode("");
        assertFails(PARA_NOT_NULL, "中协议铺货单位ID[supplierId]变更ID[changeId]申请编号[changeCode]不能为空",
                () -> approve(item(8251, 0, 1, null), bad));
        // The valid first item was not applied either: status 5 is unchanged and no message was
        // sent, so validation covers the whole list before any work.
        assertEquals(5, status(8251));
        assertTrue(received.isEmpty());
    }

    /**
     * Wraps the items in a mutable list under USER; calling it with no items sends an empty list.
     */
    private BatAggrApproveRspBO approve(AggrApproveReqBO... items) {
        BatAggrApproveReqBO req = new BatAggrApproveReqBO();
        req.setUserId(USER);
        req.setApproveInfos(new ArrayList<>(Arrays.asList(items)));
        return batAggrApproveService.batAggrApprove(req);
    }

    /**
     * The change code is "CHG" plus the change id, or null when there is none; the status test
     * checks this code and the fixed comment in its message.
     */
    private static AggrApproveReqBO item(long agreementId, int type, int result, Long changeId) {
        AggrApproveReqBO item = new AggrApproveReqBO();
        item.setAgreementId(agreementId);
        item.setSupplierId(SUPPLIER);
        item.setApproveType(type);
        item.setApproveResult(result);
        item.setChangeId(changeId);
        item.setChangeCode(changeId == null ? null : "CHG" + changeId);
        item.setComment("审批意见");
        return item;
    }

    private static void assertCounts(BatAggrApproveRspBO rsp, int success, int error) {
        // Compares success, error and total as one list so a failure shows all three; the total is
        // expected to be their sum.
        assertEquals(Arrays.asList(success, error, success + error), Arrays.asList(rsp.getSuccessCount(), rsp.getErrorCount(), rsp.getTotalCount()));
    }

    /** The consumer of the approval's message logged it (once per message) and settled the change (2 passed, 3 rejected). */
    private void assertConsumed(long changeId, int approveType, int logs, int state) {
        assertEquals(logs, count("SELECT COUNT(*) FROM agreement_approve_log WHERE change_id = ? AND approve_type = ?", changeId, approveType));
        // As with status, count yields the single selected value, so this compares the change's
        // state itself, not a number of rows.
        assertEquals(state, count("SELECT state FROM agreement_change WHERE change_id = ?", changeId));
    }

    private int status(long agreementId) {
        return count("SELECT agreement_status FROM supplier_agreement WHERE agreement_id = ?", agreementId);
    }

    /** All the messages received are on the topic. */
    @Override
    protected List<JSONObject> bodies(String topic) {
        List<JSONObject> bodies = super.bodies(topic);
        // Fails if any message arrived on another subscribed topic, because this topic's list must
        // account for everything received.
        assertEquals(received.size(), bodies.size());
        return bodies;
    }
}
