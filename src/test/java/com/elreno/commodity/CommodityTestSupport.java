package com.elreno.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.commodity.config.TopicConfig;
import com.quanovio.plugin.base.exception.BusinessException;
import com.quanovio.plugin.mq.broker.InProcessBroker;
import com.quanovio.plugin.mq.proxy.DefaultProxyMessageConfig;
import com.quanovio.plugin.mq.proxy.ProxyMessage;
import com.quanovio.plugin.mq.proxy.ProxyMessageConsumer;
import com.quanovio.plugin.mq.proxy.status.ProxyConsumerStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * Tests over the application context whose rows are rolled back after each test: what they insert and read back,
 * the messages they publish through the MQ stand-in and those they receive on the topics they record.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public abstract class CommodityTestSupport {

    /** The supplier (company 7001 of the user-centre stand-in's producers 9101 valid with the role, 9102 without it, 9103 invalid). */
    protected static final long SUPPLIER = 7001L;
    /**
     * Message code expected when a required parameter is missing.
     */
    protected static final String PARA_NOT_NULL = "RSP_CODE_PARA_NOT_NULL";

    @Autowired
    protected TopicConfig topics;

    @Autowired
    private InProcessBroker mqBroker;

    /**
     * Built on the context's DataSource, so within the test transaction it reads the rows the
     * services wrote before rollback.
     */
    protected JdbcTemplate jdbc;

    /**
     * A fresh list for each test instance. Each recorder is unsubscribed after its test.
     */
    private final List<Recorder> recorders = new ArrayList<>();

    /** The messages received on the recorded topics, in order. */
    protected final List<ProxyMessage> received = new ArrayList<>();

    @Autowired
    public void setDataSource(DataSource dataSource) {
        jdbc = new JdbcTemplate(dataSource);
    }

    /** INSERT INTO table naming its columns: insert("t", "col1", value1, "col2", value2, ...). */
    protected void insert(String table, Object... columnsAndValues) {
        // Arguments alternate column and value: insert("t", "a", 1, "b", 2) runs INSERT INTO t (a,
        // b) VALUES (?, ?). An odd count throws ArrayIndexOutOfBoundsException. Names go into the
        // SQL as given, and values are bound.
        List<String> columns = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            columns.add((String) columnsAndValues[i]);
            values.add(columnsAndValues[i + 1]);
        }
        jdbc.update("INSERT INTO " + table + " (" + String.join(", ", columns) + ") VALUES ("
                + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")", values.toArray());
    }

    protected Map<String, Object> row(String sql, Object... args) {
        // Throws unless exactly one row matches.
        return jdbc.queryForMap(sql, args);
    }

    protected List<Map<String, Object>> rows(String sql, Object... args) {
        return jdbc.queryForList(sql, args);
    }

    /** The int the query selects, a COUNT(*) or a single column. */
    protected int count(String sql, Object... args) {
        // Throws unless exactly one row comes back. A null value fails on unboxing to int.
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    protected static long num(Map<String, Object> row, String column) {
        // Accepts any numeric column type. A null column throws NullPointerException.
        return ((Number) row.get(column)).longValue();
    }

    /** Sends the body as JSON on the topic and tag, as the producers do with sendOneway. */
    protected void publish(String topic, String tag, Object body) {
        mqBroker.deliver(new ProxyMessage(topic, tag, JSONObject.toJSONString(body)));
    }

    /** Subscribes a consumer that keeps the messages on the topic and tag in received until the test ends. */
    protected void record(String topic, String tag) {
        // Call this before the service under test, because messages sent earlier are not kept.
        Recorder recorder = new Recorder(topic, tag);
        recorders.add(recorder);
        mqBroker.subscribe(recorder);
    }

    @After
    public void unsubscribe() {
        // Leaves no recorder on the shared broker to fill the list of a finished test.
        recorders.forEach(mqBroker::unsubscribe);
    }

    /** The bodies of the messages received on the topic, in order. */
    protected List<JSONObject> bodies(String topic) {
        List<JSONObject> bodies = new ArrayList<>();
        for (ProxyMessage message : received) {
            if (message.getTopic().equals(topic)) {
                bodies.add(JSON.parseObject(message.getContent()));
            }
        }
        return bodies;
    }

    protected static void assertFails(String code, String message, Runnable call) {
        // fail() throws AssertionError, not BusinessException, so it is not caught. The message
        // only needs to contain the text.
        try {
            call.run();
            fail("expected: " + message);
        } catch (BusinessException e) {
            assertEquals(code, e.getMsgCode());
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    /**
     * An inner class, so each message lands in this test's received list. It always reports
     * success.
     */
    private class Recorder extends DefaultProxyMessageConfig implements ProxyMessageConsumer {

        Recorder(String topic, String tag) {
            setSubject(topic);
            setTags(tag);
        }

        @Override
        public ProxyConsumerStatus onMessage(ProxyMessage message) {
            received.add(message);
            return ProxyConsumerStatus.CONSUME_SUCCESS;
        }
    }
}
