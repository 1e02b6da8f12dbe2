package com.elreno.commodity.busi;

import com.elreno.commodity.CommodityTestSupport;
import com.elreno.workflow.engine.InMemoryProcessEngine;

import org.springframework.beans.factory.annotation.Autowired;

/** Rows that the SKU flow tests insert (rolled back after each test) and what they read back. */
public abstract class SkuFlowTestSupport extends CommodityTestSupport {

    /**
     * insertSku points every SKU at AGREEMENT. Tests that read the supplier name must call
     * insertAgreement first.
     */
    static final long AGREEMENT = 8001L;
    static final long USER = 9001L;
    static final String BUSI_ERROR = "RSP_CODE_BUSI_SERVICE_ERROR";

    @Autowired
    protected InMemoryProcessEngine processEngine;

    protected void insertAgreement() {
        // The agreement sits at location 1 and its SKUs at location 2.
        jdbc.update("INSERT INTO supplier_agreement (agreement_id, supplier_id, supplier_name, agr_location) VALUES (?, ?, '供应商甲', 1)", AGREEMENT, SUPPLIER);
    }

    /** A SKU of the supplier's agreement at location 2; its agreement SKU id is skuId + 100. */
    protected void insertSku(long skuId, int status) {
        // The agreement SKU id is skuId + 100, e.g. SKU 1 → 101. The literal 31 matches
        // AgreementJobsTestSupport.COMMODITY_TYPE.
        jdbc.update("INSERT INTO sku (sku_id, supplier_id, ext_sku_id, agreement_id, agreement_sku_id, commodity_type_id,"
                + " sku_status, sku_location) VALUES (?, ?, ?, ?, ?, 31, ?, 2)", skuId, SUPPLIER, "EXT" + skuId, AGREEMENT, skuId + 100, status);
    }

    protected int skuStatus(long skuId) {
        // queryForObject throws if the SKU row is missing instead of returning null.
        return jdbc.queryForObject("SELECT sku_status FROM sku WHERE sku_id = ?", Integer.class, skuId);
    }
}
