/*
 * Exercises the service that adds one SKU line to a supplier agreement. The tests check the stored
 * supplier_agreement_sku row, the formula rows, the brand messages, and the order in which
 * validations refuse a request. Decimal prices and formula values come back scaled by 10000: 1.25
 * gives 12500, and 0.05 gives 500. Catalog, material, brand and formula constants come from the
 * base class.
 */
package com.elreno.commodity.busi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.elreno.commodity.busi.bo.agreement.SupplierAgreementSkuReqBO;
import com.elreno.commodity.busi.bo.agreement.SupplierAgreementSkuRspBO;
import com.elreno.commodity.busi.vo.agreement.AgrAdjustPriceFormulaInfoVO;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class AddSupplierAgreementSkuServiceTest extends AgreementJobsTestSupport {

    @Autowired
    private AddSupplierAgreementSkuService addSupplierAgreementSkuService;

    @Test
    public void addsTheSkuLineWithItsTypeMeasureNewBrandAndFormulaItems() {
        SupplierAgreementSkuReqBO req = request("M001", "新品牌");
        // 999 is accepted and stored unchanged, while 1000 is refused, so the highest allowed
        // markup is 999.
        req.setMarkupRate(999);
        // The catalog id is passed as a string; "999" and "abc" are both refused as unknown
        // catalogs.
        req.setCatalogId(String.valueOf(LEAF_CATALOG));
        req.setFormulaId(FORMULA);
        AgrAdjustPriceFormulaInfoVO item = new AgrAdjustPriceFormulaInfoVO();
        item.setAgrFormulaInfoType((byte) 2);
        item.setAgrFormulaInfoFlag("DYNAMIC");
        item.setAgrFormulaInfoValue(new BigDecimal("0.05"));
        req.setAgrAdjustPriceFormulaInfos(Collections.singletonList(item));

        // On success the service reports the initialisation message through getIsSuccess and
        // getResultMsg.
        SupplierAgreementSkuRspBO rsp = addSupplierAgreementSkuService.addSupplierAgreementSku(req);
        assertTrue(rsp.getIsSuccess());
        assertEquals("协议明细初始化成功", rsp.getResultMsg());

        // The catalog name and commodity type are filled in by the service; the prices are scaled
        // (1.25 gives 12500, 12.5 gives 125000, 1.5 gives 15000).
        Map<String, Object> row = row("SELECT * FROM supplier_agreement_sku WHERE agreement_id = ?", AGREEMENT);
        assertEquals("M001", row.get("material_id"));
        assertEquals("钢管", row.get("catalog_name"));
        assertEquals(COMMODITY_TYPE, num(row, "commodity_type_id"));
        assertEquals(MEASURE, num(row, "measure_id"));
        assertEquals(12500L, num(row, "buy_price"));
        assertEquals(125000L, num(row, "buy_price_sum"));
        assertEquals(15000L, num(row, "sale_price"));
        assertEquals(999L, num(row, "markup_rate"));
        assertEquals(USER, num(row, "create_login_id"));
        assertEquals(0L, num(row, "is_delete"));

        // A new brand produces one message with brandStatus 1 and the same brand id as the stored
        // row.
        List<JSONObject> brands = bodies(topics.getBrandTopicName());
        assertEquals(1, brands.size());
        assertEquals("新品牌", brands.get(0).getString("brandName"));
        assertEquals(num(row, "brand_id"), brands.get(0).getLongValue("brandId"));
        assertEquals(1, brands.get(0).getIntValue("brandStatus"));

        // Ordered by id, the passed dynamic item comes first, followed by an added FIXED item that
        // carries the formula name and the supplier.
        List<Map<String, Object>> formula = rows("SELECT * FROM agr_adjust_price_formula WHERE agreement_sku_id = ?"
                + " ORDER BY agr_formula_id", row.get("agreement_sku_id"));
        assertEquals(2, formula.size());
        assertEquals("DYNAMIC", formula.get(0).get("agr_formula_info_flag"));
        assertEquals(500L, num(formula.get(0), "agr_formula_info_value"));
        assertEquals("FIXED", formula.get(1).get("agr_formula_info_flag"));
        assertEquals("铜价联动", formula.get(1).get("agr_formula_name"));
        assertEquals(SUPPLIER, num(formula.get(1), "supplier_id"));
    }

    /**
     * Each step fixes the previous fault and adds one new one, so the assertions also pin the
     * order of checks. That order is: missing user, markup of 1000, unknown material, material
     * M002 without a long description, unknown or non-numeric catalog, and non-leaf catalog. No
     * row is stored by any of them.
     */
    @Test
    public void refusesMissingUserHighMarkupUnknownMaterialAndBadCatalogs() {
        SupplierAgreementSkuReqBO req = request("M001", "老品牌");
        req.setUserId(null);
        assertFails(PARA_NOT_NULL, "用户Id[userId]不能为空", () -> addSupplierAgreementSkuService.addSupplierAgreementSku(req));
        req.setUserId(USER);
        req.setMarkupRate(1000);
        assertFails(BUSI_ERROR, "加价比率不能超过1000", () -> addSupplierAgreementSkuService.addSupplierAgreementSku(req));
        req.setMarkupRate(10);
        req.setMaterialId("NO-SUCH");
        assertFails(BUSI_ERROR, "此物料编码不存在", () -> addSupplierAgreementSkuService.addSupplierAgreementSku(req));
        req.setMaterialId("M002");
        assertFails(BUSI_ERROR, "此物料编码不存在长描述", () -> addSupplierAgreementSkuService.addSupplierAgreementSku(req));
        req.setMaterialId("M001");
        for (String catalogId : new String[] {"999", "abc"}) {
            req.setCatalogId(catalogId);
            assertFails(BUSI_ERROR, "此物资分类不存在", () -> addSupplierAgreementSkuService.addSupplierAgreementSku(req));
        }
        req.setCatalogId(String.valueOf(PARENT_CATALOG));
        assertFails(BUSI_ERROR, "此物资分类不是末级分类", () -> addSupplierAgreementSkuService.addSupplierAgreementSku(req));
        assertEquals(0, count("SELECT COUNT(*) FROM supplier_agreement_sku WHERE agreement_id = ?", AGREEMENT));
    }

    /**
     * A line with isMaterialId 0 may name an unknown material, and then gets no commodity type. An
     * existing brand name or an empty one sends no brand message.
     */
    @Test
    public void unlinkedMaterialMayBeUnknownAndKnownOrEmptyBrandSendsNoMessage() {
        SupplierAgreementSkuReqBO unlinked = request("NO-SUCH", "老品牌");
        unlinked.setIsMaterialId((byte) 0);
        addSupplierAgreementSkuService.addSupplierAgreementSku(unlinked);
        addSupplierAgreementSkuService.addSupplierAgreementSku(request("M001", ""));

        // Ordering by agreement_sku_id puts the unlinked line first. The empty brand gives a null
        // brand_id. M001 gets the commodity type even without a catalog.
        List<Map<String, Object>> rows = rows("SELECT * FROM supplier_agreement_sku WHERE agreement_id = ? ORDER BY agreement_sku_id", AGREEMENT);
        assertEquals(OLD_BRAND, num(rows.get(0), "brand_id"));
        assertNull(rows.get(0).get("commodity_type_id"));
        assertNull(rows.get(1).get("brand_id"));
        assertEquals(COMMODITY_TYPE, num(rows.get(1), "commodity_type_id"));
        assertTrue(received.isEmpty());
    }

    /**
     * Default line: linked material (1), quantity 10, markup 20, buy 1.25 with total 12.5, sale
     * 1.5 with total 15, and no catalog or formula.
     */
    private static SupplierAgreementSkuReqBO request(String materialId, String brandName) {
        SupplierAgreementSkuReqBO req = new SupplierAgreementSkuReqBO();
        req.setUserId(USER);
        req.setAgreementId(AGREEMENT);
        req.setSupplierId(SUPPLIER);
        req.setIsMaterialId((byte) 1);
        req.setMaterialId(materialId);
        req.setMaterialName("无缝钢管");
        req.setBrandName(brandName);
        req.setMeasureName("根");
        req.setBuyNumber(10L);
        req.setMarkupRate(20);
        req.setBuyPrice(new BigDecimal("1.25"));
        req.setBuyPriceSum(new BigDecimal("12.5"));
        req.setSalePrice(new BigDecimal("1.5"));
        req.setSalePriceSum(new BigDecimal("15"));
        return req;
    }
}
