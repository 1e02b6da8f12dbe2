/*
 * Integration tests for the three shelf services that start approvals: off-shelf, publish on shelf
 * and recovery on shelf. Each test inserts SKUs in a chosen status with insertSku and calls a
 * service with a request from the builders at the end. It then checks the response, the new SKU
 * status, one log row per SKU and the process instance each row names. Off-shelf (business type
 * 11, approve type 1) moves status 2 to 4; publish (type 10, approve type 0) moves draft 0 or
 * rejected 3 to 1 and needs a picture; recovery (type 12, approve type 2) leaves status 5
 * unchanged. Each service refuses a missing user, an empty list, a wrong state and a SKU already
 * in approval.
 */
package com.elreno.commodity.busi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elreno.commodity.busi.bo.SkuOffShelfReqBO;
import com.elreno.commodity.busi.bo.SkuOffShelfRspBO;
import com.elreno.commodity.busi.bo.SkuPublishOnShelfReqBO;
import com.elreno.commodity.busi.bo.SkuPublishOnShelfRspBO;
import com.elreno.commodity.busi.bo.SkuRecoveryOnShelfReqBO;
import com.elreno.commodity.busi.bo.SkuRecoveryOnShelfRspBO;
import com.elreno.commodity.busi.vo.SkuPublishOnShelfVO;
import com.elreno.workflow.engine.ProcessInstance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class SkuShelfApprovalStartTest extends SkuFlowTestSupport {

    @Autowired
    private SkuOffShelfService skuOffShelfService;

    @Autowired
    private SkuPublishOnShelfService skuPublishOnShelfService;

    @Autowired
    private SkuRecoveryOnShelfService skuRecoveryOnShelfService;

    @Test
    public void offShelfStartsOneApprovalPerSkuLogsThemAndFreezesTheSkus() {
        insertSku(1, 2);
        insertSku(2, 2);
        // A batch of two yields successCount 2 and one process per SKU.
        SkuOffShelfRspBO rsp = skuOffShelfService.skuoffShelf(offShelf(USER, 1L, 2L));
        assertEquals("下架成功", rsp.getRespDesc());
        assertEquals(2, (int) rsp.getSuccessCount());
        assertEquals(4, skuStatus(1));
        assertEquals(4, skuStatus(2));
        assertApprovalsLogged("sku_off_shelve_log", "11", 1, 1L, 2L);
    }

    @Test
    public void offShelfRefusesMissingUserEmptyListWrongStateAndSkusInApproval() {
        // SKU 3 in status 0 is in the wrong state for off-shelf; SKU 4 in status 2 is accepted
        // once, then refused as in approval.
        insertSku(3, 0);
        insertSku(4, 2);
        assertRefusals((userId, skuIds) -> skuOffShelfService.skuoffShelf(offShelf(userId, skuIds)));
    }

    @Test
    public void publishStartsApprovalsForDraftAndRejectedSkusWithPicturesAndSetsThemPushing() {
        insertSku(1, 0);
        // Status 0 (draft) and 3 (rejected) are the accepted states, and both SKUs have a picture.
        insertSku(2, 3);
        insertPicture(1);
        insertPicture(2);
        SkuPublishOnShelfRspBO rsp = skuPublishOnShelfService.skuPublishOnShelf(publish(USER, 1L, 2L));
        assertEquals("发布上架成功", rsp.getRespDesc());
        // extJsonString reports that pictures exist.
        assertEquals("{\"picExit\":true}", rsp.getExtJsonString());
        assertEquals(1, skuStatus(1));
        assertEquals(1, skuStatus(2));
        assertApprovalsLogged("sku_on_shelve_log", "10", 0, 1L, 2L);
    }

    @Test
    public void publishRefusesMissingUserEmptyListSkusWithoutPictureWrongStateAndSkusInApproval() {
        insertSku(3, 0);
        insertSku(4, 2);
        insertPicture(4);
        insertSku(5, 0);
        insertPicture(5);
        assertFails(PARA_NOT_NULL, "用户ID[userId]不能为空", () -> skuPublishOnShelfService.skuPublishOnShelf(publish(null, 5L)));
        assertFails(PARA_NOT_NULL, "商品信息集合[skus]不能为空", () -> skuPublishOnShelfService.skuPublishOnShelf(publish(USER)));
        // SKU 5 is valid, but the batch is still refused because SKU 3 has no picture.
        assertFails(BUSI_ERROR, "商品图片必填", () -> skuPublishOnShelfService.skuPublishOnShelf(publish(USER, 3L, 5L)));
        // SKU 4 has a picture, so the state check is what refuses it, with a message of its own.
        assertFails(BUSI_ERROR, "状态非草稿、驳回状态", () -> skuPublishOnShelfService.skuPublishOnShelf(publish(USER, 4L)));
        skuPublishOnShelfService.skuPublishOnShelf(publish(USER, 5L));
        assertFails(BUSI_ERROR, "正处于审核中", () -> skuPublishOnShelfService.skuPublishOnShelf(publish(USER, 5L)));
    }

    @Test
    public void recoveryStartsApprovalsAndLogsThemWithoutChangingTheSkus() {
        insertSku(1, 5);
        insertSku(2, 5);
        SkuRecoveryOnShelfRspBO rsp = skuRecoveryOnShelfService.skuRecoveryOnShelf(recovery(USER, 1L, 2L));
        assertEquals("恢复上架成功", rsp.getRespDesc());
        assertEquals(5, skuStatus(1));
        assertApprovalsLogged("sku_recove_on_shelve_log", "12", 2, 1L, 2L);
    }

    @Test
    public void recoveryRefusesMissingUserEmptyListWrongStateAndSkusInApproval() {
        insertSku(3, 2);
        // SKU 3 in status 2 is in the wrong state for recovery; SKU 4 in status 5 is the valid
        // one.
        insertSku(4, 5);
        assertRefusals((userId, skuIds) -> skuRecoveryOnShelfService.skuRecoveryOnShelf(recovery(userId, skuIds)));
    }

    @Test
    public void aSkuWithoutAgreementSkuIsLoggedWithoutTheAgreementSkuOfTheSkuBeforeIt() {
        for (long skuId = 1; skuId <= 6; skuId++) {
            // SKUs 1 and 2 are in status 2 for off-shelf, 3 and 4 in status 0 for publish, and 5
            // and 6 in status 5 for recovery, all with pictures.
            insertSku(skuId, skuId <= 2 ? 2 : skuId <= 4 ? 0 : 5);
            insertPicture(skuId);
        }
        // The second SKU of each pair loses its agreement line.
        jdbc.update("UPDATE sku SET agreement_sku_id = NULL WHERE sku_id IN (2, 4, 6)");
        skuOffShelfService.skuoffShelf(offShelf(USER, 1L, 2L));
        skuPublishOnShelfService.skuPublishOnShelf(publish(USER, 3L, 4L));
        skuRecoveryOnShelfService.skuRecoveryOnShelf(recovery(USER, 5L, 6L));
        for (String table : Arrays.asList("sku_off_shelve_log", "sku_on_shelve_log", "sku_recove_on_shelve_log")) {
            List<Map<String, Object>> rows = rows("SELECT agreement_sku_id FROM " + table + " ORDER BY sku_id");
            // Row 1 is that second SKU: its agreement_sku_id must read 0, not the 101, 103 or 105
            // of the SKU logged before it.
            assertEquals(table, 0L, num(rows.get(1), "agreement_sku_id"));
        }
    }

    /**
     * Lets assertRefusals drive the off-shelf and recovery services alike with a user and a list
     * of sku ids.
     */
    private interface ShelfCall {
        void call(Long userId, Long... skuIds);
    }

    /** A missing user, an empty list and SKU 3 (in the wrong state) are refused; SKU 4 is refused once its approval started. */
    private static void assertRefusals(ShelfCall shelf) {
        assertFails(PARA_NOT_NULL, "用户ID[userId]不能为空", () -> shelf.call(null, 4L));
        assertFails(PARA_NOT_NULL, "商品信息集合[skus]不能为空", () -> shelf.call(USER));
        assertFails(BUSI_ERROR, "状态不正确", () -> shelf.call(USER, 3L));
        // This successful call must come between the state check and the last assertion: it starts
        // SKU 4's approval, which makes the repeat call fail.
        shelf.call(USER, 4L);
        assertFails(BUSI_ERROR, "正处于审核中", () -> shelf.call(USER, 4L));
    }

    /** One log row per SKU, each naming a started process instance of the business type with one open task. */
    private void assertApprovalsLogged(String table, String businessType, int approveType, Long... skuIds) {
        // Ordered by sku_id so that row i lines up with skuIds[i]; callers pass the ids in
        // ascending order.
        List<Map<String, Object>> rows = rows("SELECT * FROM " + table + " ORDER BY sku_id");
        assertEquals(skuIds.length, rows.size());
        for (int i = 0; i < skuIds.length; i++) {
            Map<String, Object> row = rows.get(i);
            assertEquals((long) skuIds[i], num(row, "sku_id"));
            assertEquals(approveType, num(row, "approve_type"));
            assertEquals(AGREEMENT, num(row, "agreement_id"));
            // Each SKU's agreement line is expected at skuId + 100, e.g. 101 for SKU 1.
            assertEquals(skuIds[i] + 100, num(row, "agreement_sku_id"));
            assertEquals(SUPPLIER, num(row, "supplier_id"));
            assertEquals(USER, num(row, "create_login_id"));
            assertEquals(2, num(row, "sku_location"));
            ProcessInstance instance = processEngine.processInstance((String) row.get("proc_instl_id"));
            assertEquals(businessType, instance.getBusinessType());
            assertEquals(String.valueOf(skuIds[i]), instance.getBusinessId());
            // The process variable approveType holds the business type string, not the log's
            // numeric approve_type.
            assertEquals(businessType, instance.getVariables().get("approveType"));
            assertEquals(skuIds[i] + 100, instance.getVariables().get("agreementSkuId"));
            // The new instance's first task must be open, so the approval is waiting.
            assertTrue(instance.getTasks().get(0).isOpen());
        }
    }

    private void insertPicture(long skuId) {
        // The picture id equals the sku id, so this helper gives each SKU at most one picture.
        jdbc.update("INSERT INTO sku_pic (sku_pic_id, sku_id, supplier_id, sku_pic_url) VALUES (?, ?, ?, 'p.jpg')", skuId, skuId, SUPPLIER);
    }

    private static SkuOffShelfReqBO offShelf(Long userId, Long... skuIds) {
        SkuOffShelfReqBO req = new SkuOffShelfReqBO();
        req.setUserId(userId);
        req.setUserName("张三");
        req.setSupplierId(SUPPLIER);
        req.setAgreementId(AGREEMENT);
        // With no ids the list is empty, which the refusal tests use.
        req.setSkuIdList(Arrays.asList(skuIds));
        return req;
    }

    private static SkuRecoveryOnShelfReqBO recovery(Long userId, Long... skuIds) {
        SkuRecoveryOnShelfReqBO req = new SkuRecoveryOnShelfReqBO();
        req.setUserId(userId);
        req.setUserName("张三");
        req.setSupplierId(SUPPLIER);
        req.setAgreementId(AGREEMENT);
        req.setSkuIdList(Arrays.asList(skuIds));
        return req;
    }

    private static SkuPublishOnShelfReqBO publish(Long userId, Long... skuIds) {
        List<SkuPublishOnShelfVO> skus = new ArrayList<>();
        for (Long skuId : skuIds) {
            SkuPublishOnShelfVO vo = new SkuPublishOnShelfVO();
            vo.setSkuId(skuId);
            // Publish carries the supplier on each VO rather than on the request.
            vo.setSupplierId(SUPPLIER);
            skus.add(vo);
        }
        SkuPublishOnShelfReqBO req = new SkuPublishOnShelfReqBO();
        req.setUserId(userId);
        req.setUserName("张三");
        req.setAgreementId(AGREEMENT);
        req.setSkus(skus);
        return req;
    }
}
