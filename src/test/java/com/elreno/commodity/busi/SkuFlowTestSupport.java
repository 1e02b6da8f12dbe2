package com.elreno.commodity.busi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elreno.workflow.engine.InMemoryProcessEngine;
import com.quanovio.plugin.base.exception.BusinessException;

import java.util.Map;

import javax.sql.DataSource;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/** Rows that the SKU flow tests insert (rolled back after each test) and what they read back. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public abstract class SkuFlowTestSupport {

    static final long SUPPLIER = 7001L;
    static final long AGREEMENT = 8001L;
    static final long USER = 9001L;
    static final String PARA_NOT_NULL = "RSP_CODE_PARA_NOT_NULL";
    static final String BUSI_ERROR = "RSP_CODE_BUSI_SERVICE_ERROR";

    @Autowired
    protected InMemoryProcessEngine processEngine;

    protected JdbcTemplate jdbc;

    @Autowired
    public void setDataSource(DataSource dataSource) {
        jdbc = new JdbcTemplate(dataSource);
    }

    protected void insertAgreement() {
        jdbc.update("INSERT INTO supplier_agreement (agreement_id, supplier_id, supplier_name, agr_location) VALUES (?, ?, '供应商甲', 1)", AGREEMENT, SUPPLIER);
    }

    /** A SKU of the supplier's agreement at location 2; its agreement SKU id is skuId + 100. */
    protected void insertSku(long skuId, int status) {
        jdbc.update("INSERT INTO sku (sku_id, supplier_id, ext_sku_id, agreement_id, agreement_sku_id, commodity_type_id,"
                + " sku_status, sku_location) VALUES (?, ?, ?, ?, ?, 31, ?, 2)", skuId, SUPPLIER, "EXT" + skuId, AGREEMENT, skuId + 100, status);
    }

    protected int skuStatus(long skuId) {
        return jdbc.queryForObject("SELECT sku_status FROM sku WHERE sku_id = ?", Integer.class, skuId);
    }

    protected static long num(Map<String, Object> row, String column) {
        return ((Number) row.get(column)).longValue();
    }

    protected static void assertFails(String code, String message, Runnable call) {
        try {
            call.run();
            fail("expected: " + message);
        } catch (BusinessException e) {
            assertEquals(code, e.getMsgCode());
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }
}
