/*
 * Calls ModityAgrInfoService.updateAgrInfo, which edits an agreement's header, attachments,
 * scopes, add-price items and adjust-price formula. The two edit tests insert an agreement with a
 * scope, an add-price item and an agreement SKU through the inherited helpers, build a request
 * with edit, and read the rows back. The third test supplies the required fields one at a time to
 * show the order of the validation messages, then sends a complete request for an agreement that
 * was never inserted.
 */
package com.elreno.commodity.busi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elreno.commodity.busi.bo.agreement.ModityAgrInfoReqBO;
import com.elreno.commodity.busi.bo.agreement.ModityAgrInfoRspBO;
import com.elreno.commodity.busi.vo.agreement.AgrAddPricePropReqVO;
import com.elreno.commodity.busi.vo.agreement.AgrAddPricePropValueReqVO;
import com.elreno.commodity.busi.vo.agreement.ModityAgrAttachReqVO;
import com.elreno.commodity.busi.vo.agreement.ModityAgrOtherAttachReqVO;
import com.elreno.commodity.busi.vo.agreement.ModityAgrScopesReqVO;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class ModityAgrInfoServiceTest extends AgreementTestSupport {

    /**
     * The validation test never inserts this agreement, so its complete request finds no such row.
     */
    private static final long A = 8101L;

    @Autowired
    private ModityAgrInfoService modityAgrInfoService;

    @Test
    public void editRewritesHeaderAttachmentsScopesAddPricesAndDropsTheOldFormula() {
        // The agreement starts in status 2 with formula 5 and producer 1; the edit is expected to
        // leave status 0, formula 6 and producer USER.
        agreement(A, 2);
        jdbc.update("UPDATE supplier_agreement SET adjust_price_formula_id = 5, producer_id = 1 WHERE agreement_id = ?", A);
        insert("supplier_agreement_attach", "attachment_id", 31, "agreement_id", A, "supplier_id", SUPPLIER, "attachment_name", "旧附件");
        scope(41, A, 11);
        addPrice(51, A);
        agreementSku(61, A);

        // Scope type 0 with adjust price 2; with scope type 0 the scopes sent are replaced by the
        // single nationwide scope asserted below.
        ModityAgrInfoReqBO req = edit(A, (byte) 0, 2);
        req.setIsAdjustPriceFormula((byte) 1);
        req.setIsModifyBuyPrice((byte) 0);
        req.setAgrAdjustPriceFormulaId(6L);
        req.setAgrAdjustPriceFormulaName("新公式");
        req.setAgrAdjustPriceFormulaValue("P*1.1");
        ModityAgrAttachReqVO attach = new ModityAgrAttachReqVO();
        // Attachment 31 already exists under another name; after the edit only the name sent here
        // remains, followed by the other attachment, ordered by id.
        attach.setAttachmentId(31L);
        attach.setAttachmentAddr("/agr/a.pdf");
        attach.setAttachmentName("合同");
        attach.setAttachmentType((byte) 1);
        req.setAgrAttachs(Collections.singletonList(attach));
        ModityAgrOtherAttachReqVO other = new ModityAgrOtherAttachReqVO();
        other.setAttachmentAddr("/agr/b.pdf");
        other.setAttachmentName("资质");
        other.setAttachmentType((byte) 2);
        req.setAgrOtherAttachs(Collections.singletonList(other));
        req.setModityScopes(Collections.singletonList(scopeVO(41L, 11L)));
        req.setIsAddPrice((byte) 1);
        // Item 51 is listed as sent back; with isAddPrice 1 its value rows are removed and the
        // FREIGHT item is written in its place.
        req.setAddPriceDefIds(Collections.singletonList(51L));
        AgrAddPricePropValueReqVO value = new AgrAddPricePropValueReqVO();
        value.setAddPriceValueName("运费");
        value.setAddPriceValue(500L);
        AgrAddPricePropReqVO prop = new AgrAddPricePropReqVO();
        prop.setAddPriceDefCode("FREIGHT");
        prop.setAddPriceDefName("运费加价");
        prop.setAgrAddPricePropValues(Collections.singletonList(value));
        req.setAgrAddPriceProps(Collections.singletonList(prop));

        ModityAgrInfoRspBO rsp = modityAgrInfoService.updateAgrInfo(req);

        assertTrue(rsp.getIsSuccess());
        assertEquals("修改成功", rsp.getResultMsg());
        assertEquals(A, (long) rsp.getAgreementId());
        Map<String, Object> agr = row("SELECT * FROM supplier_agreement WHERE agreement_id = ?", A);
        assertEquals("新协议名", agr.get("agreement_name"));
        assertEquals(0, num(agr, "agreement_status"));
        assertEquals(USER, num(agr, "producer_id"));
        assertEquals("", agr.get("material_name_sum"));
        assertEquals(1, num(agr, "is_adjust_price_formula"));
        assertEquals(6, num(agr, "adjust_price_formula_id"));
        assertEquals("P*1.1", agr.get("adjust_price_formula_value"));
        assertEquals(Arrays.asList("合同", "资质"), names("SELECT attachment_name AS n FROM supplier_agreement_attach"
                + " WHERE agreement_id = ? ORDER BY attachment_id", A));
        // scope type 0: the old scope sent back is deleted and the single nationwide scope is written
        Map<String, Object> scope = row("SELECT * FROM agreement_scope WHERE agreement_id = ?", A);
        assertEquals("全国", scope.get("scope_name"));
        assertEquals(0, num(scope, "scope_code"));
        assertEquals(0, num(scope, "scope_type"));
        Map<String, Object> newProp = row("SELECT * FROM agreement_add_price_prop WHERE agreement_id = ?", A);
        assertEquals("FREIGHT", newProp.get("add_price_def_code"));
        assertEquals(0, count("SELECT COUNT(*) FROM agreement_add_price_value WHERE add_price_def_id = 51"));
        Map<String, Object> newValue = row("SELECT * FROM agreement_add_price_value WHERE add_price_def_id = ?", newProp.get("add_price_def_id"));
        assertEquals(500, num(newValue, "add_price_value"));
        // the formula id changed (5 -> 6): the SKUs' formula rows are deleted logically
        assertEquals(1, num(row("SELECT is_delete FROM agr_adjust_price_formula WHERE agreement_sku_id = 61"), "is_delete"));
    }

    @Test
    public void editWithoutAddPricesOrAdjustFormulaDeletesThemLogicallyAndWritesTheListedScopes() {
        agreement(A, 0);
        scope(41, A, 11);
        addPrice(51, A);
        agreementSku(61, A);
        ModityAgrInfoReqBO req = edit(A, (byte) 1, 1);
        // Scope type 1 writes every listed scope: 41 is kept, and the one with no id is added for
        // code 12, so the names come out in scope-id order.
        req.setModityScopes(Arrays.asList(scopeVO(41L, 11L), scopeVO(null, 12L)));
        // With isAddPrice 0, item 51 and its value are only flagged deleted, and with no adjust
        // formula SKU 61's formula row is flagged too.
        req.setIsAddPrice((byte) 0);
        req.setAddPriceDefIds(Collections.singletonList(51L));

        assertTrue(modityAgrInfoService.updateAgrInfo(req).getIsSuccess());

        assertEquals(Arrays.asList("范围11", "范围12"), names("SELECT scope_name AS n FROM agreement_scope WHERE agreement_id = ? ORDER BY scope_id", A));
        assertEquals(1, count("SELECT is_delete FROM agreement_add_price_prop WHERE add_price_def_id = 51"));
        assertEquals(1, count("SELECT is_delete FROM agreement_add_price_value WHERE add_price_def_id = 51"));
        assertEquals(1, count("SELECT is_delete FROM agr_adjust_price_formula WHERE agreement_sku_id = 61"));
    }

    @Test
    public void editRefusesAMissingUserOrFormulaFieldAndAnswersAnUnknownAgreement() {
        // Each assertion supplies the field the previous one reported, so together they fix the
        // check order: user, formula flag, modify-buy-price flag, formula id, name, value.
        ModityAgrInfoReqBO req = edit(A, (byte) 0, 2);
        req.setUserId(null);
        assertFails(PARA_NOT_NULL, "用户ID[userId]不能为空", () -> modityAgrInfoService.updateAgrInfo(req));
        req.setUserId(USER);
        assertFails(PARA_NOT_NULL, "[isAdjustPriceFormula]不能为空", () -> modityAgrInfoService.updateAgrInfo(req));
        req.setIsAdjustPriceFormula((byte) 1);
        assertFails(PARA_NOT_NULL, "是否手动修改采购单价", () -> modityAgrInfoService.updateAgrInfo(req));
        req.setIsModifyBuyPrice((byte) 1);
        assertFails(PARA_NOT_NULL, "[agrAdjustPriceFormulaId]不能为空", () -> modityAgrInfoService.updateAgrInfo(req));
        req.setAgrAdjustPriceFormulaId(6L);
        // An empty name is refused the same way as a missing one.
        req.setAgrAdjustPriceFormulaName("");
        assertFails(PARA_NOT_NULL, "[agrAdjustPriceFormulaName]不能为空", () -> modityAgrInfoService.updateAgrInfo(req));
        req.setAgrAdjustPriceFormulaName("新公式");
        assertFails(PARA_NOT_NULL, "[agrAdjustPriceFormulaValue]不能为空", () -> modityAgrInfoService.updateAgrInfo(req));
        req.setAgrAdjustPriceFormulaValue("P*1.1");

        // With every field present, the unknown agreement is answered with a failed response, not
        // an exception.
        ModityAgrInfoRspBO rsp = modityAgrInfoService.updateAgrInfo(req);
        assertFalse(rsp.getIsSuccess());
        assertEquals("协议在库中不存在", rsp.getResultMsg());
    }

    private List<Object> names(String sql, Object... args) {
        // Returns the n column of each row in query order, compared as plain objects.
        return jdbc.queryForList(sql, Object.class, args);
    }

    /**
     * The name is built from the code so assertions can find scopes by name; a null scopeId marks
     * a scope to be added.
     */
    private static ModityAgrScopesReqVO scopeVO(Long scopeId, Long code) {
        ModityAgrScopesReqVO vo = new ModityAgrScopesReqVO();
        vo.setScopeId(scopeId);
        vo.setScopeCode(code);
        vo.setScopeName("范围" + code);
        return vo;
    }

    /**
     * Leaves the formula flags unset, so the validation test's first missing-field checks fire;
     * the edit tests set them themselves.
     */
    private static ModityAgrInfoReqBO edit(long agreementId, byte scopeType, int adjustPrice) {
        ModityAgrInfoReqBO req = new ModityAgrInfoReqBO();
        req.setUserId(USER);
        req.setAgreementId(agreementId);
        req.setSupplierId(SUPPLIER);
        req.setAgreementName("新协议名");
        req.setScopeType(scopeType);
        req.setAdjustPrice(adjustPrice);
        return req;
    }
}
