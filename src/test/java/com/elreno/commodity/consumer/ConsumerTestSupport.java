package com.elreno.commodity.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONObject;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.mq.broker.InProcessBroker;
import com.quanovio.plugin.mq.proxy.ProxyMessage;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/** Messages published through the MQ stand-in as their producers send them, rows inserted and read back (rolled back). */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public abstract class ConsumerTestSupport {

    /** The supplier (company 7001 of the user-centre stand-in's producers 9101 valid with the role, 9102 without it, 9103 invalid). */
    static final long SUPPLIER = 7001L;
    static final String PARA_NOT_NULL = "RSP_CODE_PARA_NOT_NULL";

    @Autowired
    private InProcessBroker mqBroker;

    protected JdbcTemplate jdbc;

    @Autowired
    public void setDataSource(DataSource dataSource) {
        jdbc = new JdbcTemplate(dataSource);
    }

    /** Sends the body as JSON on the topic and tag, as the producers do with sendOneway. */
    protected void publish(String topic, String tag, Object body) {
        mqBroker.deliver(new ProxyMessage(topic, tag, JSONObject.toJSONString(body)));
    }

    /** An agreement of SUPPLIER in use (status 2) whose producer is producerId, configured (assign_status 1). */
    protected void insertAgreement(long agreementId, long producerId, String producerName) {
        jdbc.update("INSERT INTO supplier_agreement (agreement_id, supplier_id, supplier_name, agreement_name, agr_location,"
                + " pla_agreement_code, agreement_status, producer_id, producer_name, assign_status) VALUES (?, ?, '供应商甲', ?, 1, ?, 2, ?, ?, 1)",
                agreementId, SUPPLIER, "协议" + agreementId, "PLA-" + agreementId, producerId, producerName);
    }

    protected List<Map<String, Object>> rows(String sql, Object... args) {
        return jdbc.queryForList(sql, args);
    }

    protected Map<String, Object> row(String sql, Object... args) {
        return jdbc.queryForMap(sql, args);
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
