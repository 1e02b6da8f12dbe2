/*
 * Exercises the agreement detail-change service. Each request carries lines under one change id;
 * the tests then read the agreement_detail_change rows, the formula-item rows and the brand
 * messages received. The constants for agreement, user, measure, brand and formula come from the
 * base class. Decimal prices go in and come back as longs scaled by 10000: 2.1 gives 21000, and
 * 23.1 gives 231000.
 */
package com.elreno.commodity.busi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.elreno.commodity.busi.bo.agreement.AddAgrDetailChangeBO;
import com.elreno.commodity.busi.bo.agreement.AddAgrDetailChangeReqBO;
import com.elreno.commodity.busi.vo.agreement.AgrAdjustPriceFormulaChangeVO;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class AddAgrDetailChangeServiceTest extends AgreementJobsTestSupport {

    /**
     * Change id set on every detail line; every check selects rows by it.
     */
    private static final long CHANGE = 4401L;

    @Autowired
    private AddAgrDetailChangeService addAgrDetailChangeService;

    @Test
    public void recordsTheDetailChangesWithBrandMeasurePricesAndFormulaItems() {
        AgrAdjustPriceFormulaChangeVO item = new AgrAdjustPriceFormulaChangeVO();
        item.setAgrFormulaInfoFlag("DYNAMIC");
        item.setAgrFormulaInfoValue(new BigDecimal("0.1"));
        // Added line (change type 1) with a known material, a brand name that leads to a brand
        // message, and one dynamic formula item worth 0.1.
        AddAgrDetailChangeBO added = detail(1, "M001", "新品牌");
        added.setAgrAdjustPriceFormulaChanges(Collections.singletonList(item));
        // Removed line (change type 0): its material is unknown, yet the call succeeds, so the
        // material check applies only to added lines. It points at agreement SKU 555 and carries
        // no formula items.
        AddAgrDetailChangeBO removed = detail(0, "NO-SUCH", "老品牌");
        removed.setAgreementSkuId(555L);
        removed.setAgrAdjustPriceFormulaChanges(Collections.<AgrAdjustPriceFormulaChangeVO>emptyList());

        assertTrue(addAgrDetailChangeService.addAgrDetailChange(request(added, removed)).isSuccess());

        // Sorting change_type DESC puts the added line (1) before the removed one (0).
        List<Map<String, Object>> rows = rows("SELECT * FROM agreement_detail_change WHERE change_id = ? ORDER BY change_type DESC", CHANGE);
        assertEquals(2, rows.size());
        Map<String, Object> add = rows.get(0);
        assertEquals("M001", add.get("material_id"));
        assertEquals(AGREEMENT, num(add, "agreement_id"));
        assertEquals(MEASURE, num(add, "measure_id"));
        assertEquals(21000L, num(add, "buy_price"));
        assertEquals(231000L, num(add, "sale_price_sum"));
        assertEquals(USER, num(add, "create_login_id"));
        assertEquals(0L, num(add, "is_delete"));
        // The removed line resolves to the existing brand, and no brand is created for it.
        assertEquals(OLD_BRAND, num(rows.get(1), "brand_id"));
        assertEquals(555L, num(rows.get(1), "agreement_sku_id"));

        // Only the added line's brand produces a message, and its brandId equals the brand_id
        // stored on that row.
        List<JSONObject> brands = bodies(topics.getBrandTopicName());
        assertEquals(1, brands.size());
        assertEquals("新品牌", brands.get(0).getString("brandName"));
        assertEquals(num(add, "brand_id"), brands.get(0).getLongValue("brandId"));
        assertEquals(USER, brands.get(0).getLongValue("createLoginId"));

        // The added line passed one item but ends up with two, exactly one of which has value 1000
        // together with the formula name.
        assertEquals(2, count("SELECT COUNT(*) FROM agr_adjust_price_formula_change WHERE detail_change_id = ?", add.get("detail_change_id")));
        assertEquals(1, count("SELECT COUNT(*) FROM agr_adjust_price_formula_change WHERE detail_change_id = ? AND agr_formula_info_value = 1000"
                + " AND agr_formula_name = '铜价联动'", add.get("detail_change_id")));
        // The removed line passed an empty item list and still gets one FIXED item.
        assertEquals(1, count("SELECT COUNT(*) FROM agr_adjust_price_formula_change WHERE detail_change_id = ? AND agr_formula_info_flag = 'FIXED'",
                rows.get(1).get("detail_change_id")));
    }

    /**
     * Two added lines naming the same new brand must share one brand id and produce one brand
     * message, so within a request brands are deduplicated by name.
     */
    @Test
    public void twoLinesOfTheSameNewBrandShareOneBrand() {
        AddAgrDetailChangeBO first = detail(1, "M001", "新品牌");
        AddAgrDetailChangeBO second = detail(1, "M001", "新品牌");
        first.setAgrAdjustPriceFormulaChanges(Collections.<AgrAdjustPriceFormulaChangeVO>emptyList());
        second.setAgrAdjustPriceFormulaChanges(Collections.<AgrAdjustPriceFormulaChangeVO>emptyList());
        assertTrue(addAgrDetailChangeService.addAgrDetailChange(request(first, second)).isSuccess());
        assertEquals(1, count("SELECT COUNT(DISTINCT brand_id) FROM agreement_detail_change WHERE change_id = ?", CHANGE));
        assertEquals(1, bodies(topics.getBrandTopicName()).size());
    }

    /**
     * The first line is valid and the second has an unknown material; afterwards no detail row
     * exists for the change and no message has arrived.
     */
    @Test
    public void refusesAnAddedLineWithUnknownMaterial() {
        assertFails(BUSI_ERROR, "物料编码NO-SUCH不存在",
                () -> addAgrDetailChangeService.addAgrDetailChange(request(detail(1, "M001", "老品牌"), detail(1, "NO-SUCH", "老品牌"))));
        assertEquals(0, count("SELECT COUNT(*) FROM agreement_detail_change WHERE change_id = ?", CHANGE));
        assertTrue(received.isEmpty());
    }

    /**
     * Formula id and user are set on the request; every line also carries the user.
     */
    private static AddAgrDetailChangeReqBO request(AddAgrDetailChangeBO... details) {
        AddAgrDetailChangeReqBO req = new AddAgrDetailChangeReqBO();
        req.setUserId(USER);
        req.setFormulaId(FORMULA);
        req.setAgrDeatailChangeList(Arrays.asList(details));
        return req;
    }

    /**
     * Every line has quantity 11, unit prices 2.1 and totals 23.1 (11 × 2.1); only change type,
     * material and brand name vary.
     */
    private static AddAgrDetailChangeBO detail(int changeType, String materialId, String brandName) {
        AddAgrDetailChangeBO detail = new AddAgrDetailChangeBO();
        detail.setUserId(USER);
        detail.setChangeId(CHANGE);
        detail.setAgreementId(AGREEMENT);
        detail.setSupplierId(SUPPLIER);
        detail.setChangeType(changeType);
        detail.setMaterialId(materialId);
        detail.setBrandName(brandName);
        detail.setMeasureName("根");
        detail.setBuyNumber(11L);
        detail.setBuyPrice(new BigDecimal("2.1"));
        detail.setBuyPriceSum(new BigDecimal("23.1"));
        detail.setSalePrice(new BigDecimal("2.1"));
        detail.setSalePriceSum(new BigDecimal("23.1"));
        return detail;
    }
}
