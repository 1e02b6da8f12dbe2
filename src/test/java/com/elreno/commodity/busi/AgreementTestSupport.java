/*
 * Helpers that insert agreement rows for the edit and approval tests. Every row is written for the
 * shared SUPPLIER through the inherited insert, which is called with the table name followed by
 * column and value pairs. They cover an agreement in a given status, a scope, an add-price item
 * with one value, and an agreement SKU with one formula row.
 */
package com.elreno.commodity.busi;

/** Agreement rows that the agreement edit and approval tests insert, and what they read back. */
public abstract class AgreementTestSupport extends SkuFlowTestSupport {

    protected void agreement(long agreementId, int status) {
        insert("supplier_agreement", "agreement_id", agreementId, "supplier_id", SUPPLIER, "agreement_status", status);
    }

    protected void scope(long scopeId, long agreementId, long code) {
        // The scope type is fixed at 1 and the name is the prefix plus the code, so scope(41, A,
        // 11) writes a scope the edit test finds by the name ending in 11.
        insert("agreement_scope", "scope_id", scopeId, "agreement_id", agreementId, "supplier_id", SUPPLIER, "scope_type", 1,
                "scope_code", code, "scope_name", "范围" + code);
    }

    /** An add-price item with one value (id defId + 1). */
    protected void addPrice(long defId, long agreementId) {
        insert("agreement_add_price_prop", "add_price_def_id", defId, "agreement_id", agreementId, "supplier_id", SUPPLIER,
                "add_price_def_code", "OLD", "add_price_def_name", "旧加价项");
        // The value id is derived from defId, so addPrice(51, A) writes value 52, and callers must
        // not use defId + 1 for anything else.
        insert("agreement_add_price_value", "add_price_value_id", defId + 1, "add_price_def_id", defId, "supplier_id", SUPPLIER,
                "add_price_value_name", "旧值", "add_price_value", 100);
    }

    /** An agreement SKU with one adjust-price formula row. */
    protected void agreementSku(long agreementSkuId, long agreementId) {
        // Each sum is ten times its unit price (10000 gives 100000, 11000 gives 110000).
        insert("supplier_agreement_sku", "agreement_sku_id", agreementSkuId, "agreement_id", agreementId, "supplier_id", SUPPLIER,
                "material_name", "钢管", "buy_price", 10000, "buy_price_sum", 100000, "sale_price", 11000, "sale_price_sum", 110000);
        insert("agr_adjust_price_formula", "agreement_sku_id", agreementSkuId, "supplier_id", SUPPLIER, "agr_formula_name", "旧公式");
    }
}
