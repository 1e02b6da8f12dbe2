/*
 * Base class for the agreement job tests. Before each test it inserts master data: a two-level
 * catalog (parent 100, leaf 1001), two materials under the leaf, a commodity type, a measure, a
 * brand, and an adjust-price formula with two info rows. It then subscribes to the brand topic and
 * the agreement-status-change topic. Subclasses use the row ids as inherited constants, so their
 * assertions refer to the same rows.
 */
package com.elreno.commodity.busi;

import org.junit.Before;

/**
 * Master data the agreement SKU and change jobs look up, and the brand and agreement-status messages
 * they send, read through a consumer subscribed to those topics.
 */
public abstract class AgreementJobsTestSupport extends SkuFlowTestSupport {

    static final long LEAF_CATALOG = 1001L;
    static final long PARENT_CATALOG = 100L;
    static final long COMMODITY_TYPE = 31L;
    static final long MEASURE = 5L;
    static final long OLD_BRAND = 600L;
    static final long FORMULA = 70L;

    @Before
    public void insertMasterDataAndSubscribe() {
        // The leaf catalog row names PARENT_CATALOG as its parent, so both levels go in one
        // statement, parent first.
        jdbc.update("INSERT INTO mdm_catalog (catalog_id, catalog_name, catalog_level, parent_catalog_id) VALUES (?, '管材', 1, 0), (?, '钢管', 2, ?)",
                PARENT_CATALOG, LEAF_CATALOG, PARENT_CATALOG);
        // M002 is given a NULL long description, so a job reading materials meets one with no
        // description.
        jdbc.update("INSERT INTO e_mdm_material (material_code, long_desc, catalog_id) VALUES ('M001', '无缝钢管', ?), ('M002', NULL, ?)",
                LEAF_CATALOG, LEAF_CATALOG);
        jdbc.update("INSERT INTO commodity_type (commodity_type_id, catalog_id) VALUES (?, ?)", COMMODITY_TYPE, LEAF_CATALOG);
        jdbc.update("INSERT INTO commodity_measure (measure_id, measure_name) VALUES (?, '根')", MEASURE);
        jdbc.update("INSERT INTO brand (brand_id, brand_name) VALUES (?, '老品牌')", OLD_BRAND);
        jdbc.update("INSERT INTO adjust_price_formula (formula_id, formula_name, formula_value, create_comp) VALUES (?, '铜价联动', 'P*(1+R)', '平台')", FORMULA);
        jdbc.update("INSERT INTO adjust_price_formula_info (formula_id, formula_info_type, formula_info_flag, formula_info_show_desc)"
                + " VALUES (?, 1, 'FIXED', '基准价'), (?, 2, 'DYNAMIC', '浮动项')", FORMULA, FORMULA);
        record(topics.getBrandTopicName(), topics.getBrandTagName());
        record(topics.getAgrStatusChgTopicName(), topics.getAgrStatusChgTagName());
    }
}
