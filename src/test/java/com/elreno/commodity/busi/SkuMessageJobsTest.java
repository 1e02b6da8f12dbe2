/*
 * Calls the SKU re-shelf and price-update services and checks the SKU and price rows they write
 * and the messages they send on four subscribed topics. Each test inserts a SKU with a chosen
 * status, calls a service, and reads message bodies per topic through body, which returns the
 * first body and fails if there is none. The refusal tests check that a refused request leaves the
 * rows unchanged and sends nothing.
 */
package com.elreno.commodity.busi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.elreno.commodity.busi.bo.SkuPriceUpdateReqBO;
import com.elreno.commodity.busi.bo.SkuPriceUpdateRspBO;
import com.elreno.commodity.busi.bo.SkuRecoOnShelfReqBO;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The jobs that send MQ messages, read back through a consumer subscribed to their topics. */
public class SkuMessageJobsTest extends SkuFlowTestSupport {

    @Autowired
    private SkuRecoOnShelfService skuRecoOnShelfService;

    @Autowired
    private SkuPriceUpdateService skuPriceUpdateService;

    @Before
    public void subscribe() {
        record(topics.getSkuStateUpdateTopicName(), topics.getSkuStateUpdateTagName());
        record(topics.getApproveSkuStateUpdateTopicName(), topics.getApproveSkuStateUpdateTagName());
        record(topics.getSkuApproveTopicName(), topics.getSkuApproveTagName());
        record(topics.getSkuPriceChangeTopicName(), topics.getSkuPriceChangeTagName());
    }

    @Test
    public void recoOnShelfPutsTheSkuBackOnShelfAndSendsItsThreeMessages() {
        // The SKU starts in status 6; re-shelving moves it to 2, which the state message reports
        // as pre 6 and post 2.
        insertSku(1, 6);
        assertTrue(skuRecoOnShelfService.skuRecoOnShelf(recoOnShelf(SUPPLIER, 1L, 55L)).getIsSuccess());
        assertEquals(2, skuStatus(1));

        // One message on each of the state-update, approve-state and approve-log topics, and none
        // on the price-change topic.
        assertEquals(3, received.size());
        JSONObject state = body(topics.getSkuStateUpdateTopicName());
        assertEquals(6, state.getIntValue("preState"));
        assertEquals(2, state.getIntValue("postState"));
        assertEquals("更新成功", state.getString("approveComments"));
        assertEquals(Collections.singletonList(1), state.getJSONObject("sku").getJSONArray("skuIds"));
        JSONObject approveState = body(topics.getApproveSkuStateUpdateTopicName());
        assertEquals(55L, approveState.getLongValue("approveId"));
        assertEquals(2, approveState.getIntValue("approveSkuState"));
        JSONObject approveLog = body(topics.getSkuApproveTopicName());
        assertEquals(1, approveLog.getIntValue("success"));
        assertEquals(0, approveLog.getIntValue("operateType"));
        assertEquals(SUPPLIER, approveLog.getJSONObject("sku").getLongValue("supplierId"));
    }

    @Test
    public void recoOnShelfRefusesMissingIdsAndSkusNotRackedBySupplier() {
        // Status 5 is refused with the state error; the three null checks come first and fail
        // whatever the SKU's status.
        insertSku(2, 5);
        assertFails(PARA_NOT_NULL, "供应商ID[supplierId]不能为空", () -> skuRecoOnShelfService.skuRecoOnShelf(recoOnShelf(null, 2L, 55L)));
        assertFails(PARA_NOT_NULL, "商品id[skuId]不能为空", () -> skuRecoOnShelfService.skuRecoOnShelf(recoOnShelf(SUPPLIER, null, 55L)));
        assertFails(PARA_NOT_NULL, "审批id[approveId]不能为空", () -> skuRecoOnShelfService.skuRecoOnShelf(recoOnShelf(SUPPLIER, 2L, null)));
        assertFails("RSP_CODE_SKU_STATE_ERROR", "状态不正确", () -> skuRecoOnShelfService.skuRecoOnShelf(recoOnShelf(SUPPLIER, 2L, 55L)));
        assertEquals(5, skuStatus(2));
        assertTrue(received.isEmpty());
    }

    @Test
    public void priceUpdateCreatesThenUpdatesThePriceRowAndSendsThePriceChange() {
        insertSku(1, 2);
        // Market price 12000 is stored as given, while sale and member price come out at 10400
        // from agreement price 10000, and 20800 from 20000 on the second call: 1.04 times the
        // agreement price both times.
        assertTrue(skuPriceUpdateService.skuPriceUpdate(priceUpdate("EXT1", 10000L, 12000L)).getIsSuccess());
        Map<String, Object> row = row("SELECT * FROM sku_price WHERE sku_id = 1");
        assertEquals(10000L, num(row, "agreement_price"));
        assertEquals(12000L, num(row, "market_price"));
        assertEquals(10400L, num(row, "member_price"));
        assertEquals(10400L, num(row, "sale_price"));
        JSONObject first = body(topics.getSkuPriceChangeTopicName()).getJSONArray("skus").getJSONObject(0);
        assertEquals("EXT1", first.getString("extSkuId"));
        // The first call finds no earlier price row, so the message has no preAgreementPrice.
        assertNull(first.get("preAgreementPrice"));

        // Clearing the received messages lets body return the second call's message rather than
        // the first.
        received.clear();
        skuPriceUpdateService.skuPriceUpdate(priceUpdate("EXT1", 20000L, 22000L));
        row = row("SELECT * FROM sku_price WHERE sku_id = 1");
        assertEquals(20000L, num(row, "agreement_price"));
        assertEquals(20800L, num(row, "sale_price"));
        JSONObject second = body(topics.getSkuPriceChangeTopicName());
        assertEquals(SUPPLIER, second.getLongValue("supplierId"));
        // The second message carries the first call's prices as its pre values.
        assertEquals(10000L, second.getJSONArray("skus").getJSONObject(0).getLongValue("preAgreementPrice"));
        assertEquals(12000L, second.getJSONArray("skus").getJSONObject(0).getLongValue("preMarketPrice"));
    }

    @Test
    public void priceUpdateOfAnUnknownSkuAnswersNotFoundWithoutMessage() {
        // A null ext SKU id is refused by validation, while an unknown one gets a failed response,
        // and neither sends a message.
        assertFails(PARA_NOT_NULL, "[extSkuId]不能为空", () -> skuPriceUpdateService.skuPriceUpdate(priceUpdate(null, 1L, 1L)));
        SkuPriceUpdateRspBO rsp = skuPriceUpdateService.skuPriceUpdate(priceUpdate("NO-SUCH-SKU", 10000L, 12000L));
        assertFalse(rsp.getIsSuccess());
        assertTrue(rsp.getResultMsg().contains("在库中不存在"));
        assertTrue(received.isEmpty());
    }

    private JSONObject body(String topic) {
        List<JSONObject> bodies = bodies(topic);
        assertFalse("no message on " + topic, bodies.isEmpty());
        return bodies.get(0);
    }

    /**
     * The user id and name are fixed; each id can be null so the refusal test can trigger each
     * check in turn.
     */
    private static SkuRecoOnShelfReqBO recoOnShelf(Long supplierId, Long skuId, Long approveId) {
        SkuRecoOnShelfReqBO req = new SkuRecoOnShelfReqBO();
        req.setSupplierId(supplierId);
        req.setSkuId(skuId);
        req.setApproveId(approveId);
        req.setUserId(USER);
        req.setUserName("张三");
        return req;
    }

    private static SkuPriceUpdateReqBO priceUpdate(String extSkuId, Long agreementPrice, Long marketPrice) {
        SkuPriceUpdateReqBO req = new SkuPriceUpdateReqBO();
        req.setSupplierId(SUPPLIER);
        req.setExtSkuId(extSkuId);
        req.setAgreementPrice(agreementPrice);
        req.setMarketPrice(marketPrice);
        return req;
    }
}
