/*
 * Exercises the price-change application service with operate type 1, which submits, and 0, which
 * saves. A submit is checked across five places: the change row, its attachment, one price row per
 * SKU, an approval log, and a status message. The status consumer then sets the agreement to
 * status 5. A save writes no log and no message, and an unfinished saved change makes the next
 * submit fail. Decimal prices come back scaled by 10000.
 */
package com.elreno.commodity.busi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.elreno.commodity.busi.bo.agreement.AddPriceChangeApplyReqBO;
import com.elreno.commodity.busi.bo.agreement.AddPriceChangeBO;
import com.elreno.commodity.busi.vo.AgrAttachChgVo;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class AddPriceChangeApplyServiceTest extends AgreementJobsTestSupport {

    @Autowired
    private AddPriceChangeApplyService addPriceChangeApplyService;

    @Test
    public void submitWritesTheChangeAttachmentPricesPendingLogAndSendsStatusFive() {
        // The agreement row must exist so that the status consumer has a row to set to 5.
        insertAgreement();
        AgrAttachChgVo attach = new AgrAttachChgVo();
        attach.setAttachmentAddr("/agr/price.pdf");
        attach.setAttachmentName("调价函");
        AddPriceChangeApplyReqBO req = request(1);
        req.setAgrAttach(Collections.singletonList(attach));
        assertTrue(addPriceChangeApplyService.addPriceChangeApply(req).isSuccess());

        // The change row takes state 1 along with the request's change type 4, change code,
        // supplier and user.
        Map<String, Object> change = row("SELECT * FROM agreement_change WHERE agreement_id = ?", AGREEMENT);
        assertEquals(1L, num(change, "state"));
        assertEquals(4L, num(change, "change_type"));
        assertEquals("CHG-1", change.get("change_code"));
        assertEquals(SUPPLIER, num(change, "supplier_id"));
        assertEquals(USER, num(change, "create_login_id"));
        Object changeId = change.get("change_id");
        // The attachment row is tied to the change by both change_id and change_code.
        assertEquals(1, count("SELECT COUNT(*) FROM agreement_change_attach WHERE change_id = ? AND attachment_name = '调价函' AND change_code = 'CHG-1'", changeId));

        // One price row per requested agreement SKU, ordered so 301 comes first. Prices are stored
        // scaled by 10000 (1.2 gives 12000, 13 gives 130000), while markup rate 15 is stored
        // unscaled.
        List<Map<String, Object>> prices = rows("SELECT * FROM price_change WHERE change_id = ? ORDER BY agreement_sku_id", changeId);
        assertEquals(2, prices.size());
        assertEquals(12000L, num(prices.get(0), "pre_buy_price"));
        assertEquals(13000L, num(prices.get(0), "post_buy_price"));
        assertEquals(130000L, num(prices.get(0), "post_buy_price_sum"));
        assertEquals(15000L, num(prices.get(0), "post_sale_price"));
        assertEquals(15L, num(prices.get(0), "post_markup_rate"));
        assertEquals(AGREEMENT, num(prices.get(1), "agreement_id"));

        // A submit leaves one log with approve_result 2 and approve_type equal to the change type
        // 4.
        Map<String, Object> log = row("SELECT * FROM agreement_approve_log WHERE change_id = ?", changeId);
        assertEquals(2L, num(log, "approve_result"));
        assertEquals(4L, num(log, "approve_type"));
        assertEquals("CHG-1", log.get("change_code"));

        // The one status message carries status 5, the agreement and supplier, and the user as
        // operId.
        List<JSONObject> statuses = bodies(topics.getAgrStatusChgTopicName());
        assertEquals(1, statuses.size());
        assertEquals(5, statuses.get(0).getIntValue("agreementStatus"));
        assertEquals(AGREEMENT, statuses.get(0).getLongValue("agreementId"));
        assertEquals(SUPPLIER, statuses.get(0).getLongValue("supplierId"));
        assertEquals(USER, statuses.get(0).getLongValue("operId"));
        // UpdateAgrStatusConsumer puts the agreement into approval
        assertEquals(1, count("SELECT COUNT(*) FROM supplier_agreement WHERE agreement_id = ? AND agreement_status = 5", AGREEMENT));
    }

    @Test
    public void saveWritesNoLogNorMessageAndAnUnfinishedChangeRefusesTheNext() {
        // A change in state 2 already exists for the agreement; the save below succeeds despite
        // it.
        jdbc.update("INSERT INTO agreement_change (change_id, agreement_id, supplier_id, state) VALUES (-1, ?, ?, 2)", AGREEMENT, SUPPLIER);
        assertTrue(addPriceChangeApplyService.addPriceChangeApply(request(0)).isSuccess());
        // Saving stores the new change in state 0 and writes neither an approval log nor a
        // message.
        assertEquals(1, count("SELECT COUNT(*) FROM agreement_change WHERE agreement_id = ? AND state = 0", AGREEMENT));
        assertEquals(0, count("SELECT COUNT(*) FROM agreement_approve_log WHERE agreement_id = ?", AGREEMENT));
        assertTrue(received.isEmpty());

        // With the state-0 change stored, a submit fails; the count stays at 2, so no third change
        // row is kept and no message goes out.
        assertFails(BUSI_ERROR, "此协议有未完成的审批申请", () -> addPriceChangeApplyService.addPriceChangeApply(request(1)));
        assertEquals(2, count("SELECT COUNT(*) FROM agreement_change WHERE agreement_id = ?", AGREEMENT));
        assertTrue(received.isEmpty());
    }

    /**
     * Builds a request for change type 4 on two agreement SKUs; only the operate type varies.
     */
    private static AddPriceChangeApplyReqBO request(int operateType) {
        AddPriceChangeApplyReqBO req = new AddPriceChangeApplyReqBO();
        req.setUserId(USER);
        req.setAgreementId(AGREEMENT);
        req.setSupplierId(SUPPLIER);
        req.setChangeCode("CHG-1");
        req.setChangeType(4);
        req.setOperateType(operateType);
        req.setAddPriceChgInfos(Arrays.asList(price(301L), price(302L)));
        return req;
    }

    /**
     * Markup goes from 10 to 15; each total is ten times its unit price (1.3 becomes 13, 1.5
     * becomes 15).
     */
    private static AddPriceChangeBO price(Long agreementSkuId) {
        AddPriceChangeBO price = new AddPriceChangeBO();
        price.setAgreementSkuId(agreementSkuId);
        price.setPreMarkupRate(10);
        price.setPostMarkupRate(15);
        price.setPreBuyPrice(new BigDecimal("1.2"));
        price.setPreBuyPriceSum(new BigDecimal("12"));
        price.setPreSalePrice(new BigDecimal("1.32"));
        price.setPreSalePriceSum(new BigDecimal("13.2"));
        price.setPostBuyPrice(new BigDecimal("1.3"));
        price.setPostBuyPriceSum(new BigDecimal("13"));
        price.setPostSalePrice(new BigDecimal("1.5"));
        price.setPostSalePriceSum(new BigDecimal("15"));
        return price;
    }
}
