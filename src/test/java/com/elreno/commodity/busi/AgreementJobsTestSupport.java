package com.elreno.commodity.busi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.commodity.config.TopicConfig;
import com.quanovio.plugin.mq.broker.InProcessBroker;
import com.quanovio.plugin.mq.proxy.DefaultProxyMessageConfig;
import com.quanovio.plugin.mq.proxy.ProxyMessage;
import com.quanovio.plugin.mq.proxy.ProxyMessageConsumer;
import com.quanovio.plugin.mq.proxy.status.ProxyConsumerStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;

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

    @Autowired
    protected TopicConfig topics;

    @Autowired
    private InProcessBroker mqBroker;

    private final List<Recorder> recorders = new ArrayList<>();

    /** The messages received on those topics, in order. */
    protected final List<ProxyMessage> received = new ArrayList<>();

    @Before
    public void insertMasterDataAndSubscribe() {
        jdbc.update("INSERT INTO mdm_catalog (catalog_id, catalog_name, catalog_level, parent_catalog_id) VALUES (?, '管材', 1, 0), (?, '钢管', 2, ?)",
                PARENT_CATALOG, LEAF_CATALOG, PARENT_CATALOG);
        jdbc.update("INSERT INTO e_mdm_material (material_code, long_desc, catalog_id) VALUES ('M001', '无缝钢管', ?), ('M002', NULL, ?)",
                LEAF_CATALOG, LEAF_CATALOG);
        jdbc.update("INSERT INTO commodity_type (commodity_type_id, catalog_id) VALUES (?, ?)", COMMODITY_TYPE, LEAF_CATALOG);
        jdbc.update("INSERT INTO commodity_measure (measure_id, measure_name) VALUES (?, '根')", MEASURE);
        jdbc.update("INSERT INTO brand (brand_id, brand_name) VALUES (?, '老品牌')", OLD_BRAND);
        jdbc.update("INSERT INTO adjust_price_formula (formula_id, formula_name, formula_value, create_comp) VALUES (?, '铜价联动', 'P*(1+R)', '平台')", FORMULA);
        jdbc.update("INSERT INTO adjust_price_formula_info (formula_id, formula_info_type, formula_info_flag, formula_info_show_desc)"
                + " VALUES (?, 1, 'FIXED', '基准价'), (?, 2, 'DYNAMIC', '浮动项')", FORMULA, FORMULA);
        recorders.add(new Recorder(topics.getBrandTopicName(), topics.getBrandTagName()));
        recorders.add(new Recorder(topics.getAgrStatusChgTopicName(), topics.getAgrStatusChgTagName()));
        recorders.forEach(mqBroker::subscribe);
    }

    @After
    public void unsubscribe() {
        recorders.forEach(mqBroker::unsubscribe);
    }

    protected List<JSONObject> bodies(String topic) {
        List<JSONObject> bodies = new ArrayList<>();
        for (ProxyMessage message : received) {
            if (message.getTopic().equals(topic)) {
                bodies.add(JSON.parseObject(message.getContent()));
            }
        }
        return bodies;
    }

    private class Recorder extends DefaultProxyMessageConfig implements ProxyMessageConsumer {

        Recorder(String topic, String tag) {
            setSubject(topic);
            setTags(new String[] {tag});
        }

        @Override
        public ProxyConsumerStatus onMessage(ProxyMessage message) {
            received.add(message);
            return ProxyConsumerStatus.CONSUME_SUCCESS;
        }
    }
}
