/*
 * Tests SKU approval logging in two ways: by publishing a CreateApproveConsumerReqBO on the SKU
 * approve topic, whose name and tag come from topics, and by calling BusiCreateExamineService
 * directly to check its arguments. A published message is expected to give one sku_approve_log row
 * for the supplier and one sku_approve_detail_log row per SKU id. The detail fields are read from
 * the sku, sku_price and catalog rows that insertSku and the tests seed.
 */
package com.elreno.commodity.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elreno.commodity.busi.BusiCreateExamineService;
import com.elreno.commodity.busi.bo.BusiCreateExamineReqBO;
import com.elreno.commodity.intfce.bo.CreateApproveConsumerReqBO;
import com.elreno.commodity.intfce.vo.CreateApproveConsumerReqVO;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The SKU approval log: the consumer of the approval messages and the service that writes the log. */
public class SkuApproveLogTest extends ConsumerTestSupport {

    private static final long OPERATOR = 9001L;

    @Autowired
    private BusiCreateExamineService busiCreateExamineService;

    @Test
    public void approvalMessageWritesTheLogWithOneDetailPerSkuAndItsCatalog() {
        // The two SKUs differ only in status (6 and 2), and each still gets a detail row, so
        // status does not filter them out here.
        insertSku(11, 6);
        insertSku(12, 2);
        // Catalog 601 is linked to commodity type 31, the type insertSku gives every SKU, and the
        // detail's sku_catalog is expected to carry this catalog's name.
        jdbc.update("INSERT INTO commodity_guide_catalog (guide_catalog_id, channel_id, catalog_name) VALUES (601, 1, '办公设备')");
        jdbc.update("INSERT INTO catalog_commodity_type (catalog_id, commodity_type_id) VALUES (601, 31)");
        CreateApproveConsumerReqBO bo = new CreateApproveConsumerReqBO();
        bo.setOperatorId(OPERATOR);
        bo.setOperatorName("张三");
        bo.setOperateType(0);
        bo.setApproveSkuState(2);
        bo.setSuccess(1);
        CreateApproveConsumerReqVO sku = new CreateApproveConsumerReqVO();
        sku.setSupplierId(SUPPLIER);
        sku.setSkuIds(Arrays.asList(11L, 12L));
        bo.setSku(sku);
        publish(topics.getSkuApproveTopicName(), topics.getSkuApproveTagName(), bo);

        Map<String, Object> log = row("SELECT * FROM sku_approve_log WHERE supplier_id = ?", SUPPLIER);
        assertEquals("张三", log.get("approver"));
        // sku_number is the count of SKU ids in the message, here 2.
        assertEquals(2L, num(log, "sku_number"));
        assertEquals(OPERATOR, num(log, "create_login_id"));
        List<Map<String, Object>> details = rows("SELECT * FROM sku_approve_detail_log WHERE approve_id = ? ORDER BY sku_id", log.get("approve_id"));
        assertEquals(2, details.size());
        Map<String, Object> first = details.get(0);
        assertEquals("商品11", first.get("sku_name"));
        assertEquals("办公设备", first.get("sku_catalog"));
        assertEquals("品牌甲", first.get("brand_name"));
        // The rate is agreement price over market price: 8000 / 10000 = 0.80. compareTo ignores
        // scale, so a stored 0.8 passes as well.
        assertEquals(0, new BigDecimal("0.80").compareTo((BigDecimal) first.get("discount_rate")));
        // success, approve_sku_state and approve_type come from the message's success,
        // approveSkuState and operateType.
        assertEquals(1L, num(first, "success"));
        assertEquals(2L, num(first, "approve_sku_state"));
        assertEquals(0L, num(first, "approve_type"));
    }

    @Test
    public void skuWithoutMarketPriceIsLoggedWithoutDiscountRate() {
        insertSku(13, 2);
        // With a market price of 0 there is no rate 8000 / 0 to form, and the detail is expected
        // to hold null instead. This message also omits the operator id and the SKU state.
        jdbc.update("UPDATE sku_price SET market_price = 0 WHERE sku_id = 13");
        CreateApproveConsumerReqBO bo = new CreateApproveConsumerReqBO();
        bo.setOperatorName("张三");
        bo.setOperateType(0);
        bo.setSuccess(1);
        CreateApproveConsumerReqVO sku = new CreateApproveConsumerReqVO();
        sku.setSupplierId(SUPPLIER);
        sku.setSkuIds(Collections.singletonList(13L));
        bo.setSku(sku);
        publish(topics.getSkuApproveTopicName(), topics.getSkuApproveTagName(), bo);

        Map<String, Object> detail = row("SELECT * FROM sku_approve_detail_log WHERE sku_id = 13");
        assertNull(detail.get("discount_rate"));
    }

    /**
     * The checks fail in a fixed order: supplierId, approver, approveType, then the detail list.
     * Each step fills in the field that just failed so that the next check is reached. The list is
     * empty from the start and never null, so an empty list counts as missing.
     */
    @Test
    public void examineLogNeedsSupplierApproverAndApproveType() {
        BusiCreateExamineReqBO req = new BusiCreateExamineReqBO();
        req.setCreateExamineInfos(Collections.emptyList());
        assertFails(PARA_NOT_NULL, "供应商ID[supplierId]不能为空", () -> busiCreateExamineService.createExamine(req));
        req.setSupplierId(SUPPLIER);
        assertFails(PARA_NOT_NULL, "审批人[approver]不能为空", () -> busiCreateExamineService.createExamine(req));
        req.setApprover("张三");
        assertFails(PARA_NOT_NULL, "审批类型[approveType]不能为空", () -> busiCreateExamineService.createExamine(req));
        req.setApproveType(0);
        assertFails(PARA_NOT_NULL, "明细集合[createExamineInfos]不能为空", () -> busiCreateExamineService.createExamine(req));
    }

    /** A SKU at location 2 of type 31, agreement price 8000 for market price 10000. */
    private void insertSku(long skuId, int status) {
        jdbc.update("INSERT INTO sku (sku_id, supplier_id, supplier_name, sku_name, brand_name, commodity_type_id, sku_status, sku_location)"
                + " VALUES (?, ?, '供应商甲', ?, '品牌甲', 31, ?, 2)", skuId, SUPPLIER, "商品" + skuId, status);
        // Prices sit in their own row keyed by SKU and supplier, which lets a test overwrite
        // market_price after insertion.
        jdbc.update("INSERT INTO sku_price (sku_id, supplier_id, agreement_price, market_price) VALUES (?, ?, 8000, 10000)", skuId, SUPPLIER);
    }
}
