package com.elreno.commodity.consumer;

import com.alibaba.fastjson.JSONObject;
import com.elreno.commodity.CommodityTestSupport;
import com.quanovio.plugin.mq.broker.InProcessBroker;
import com.quanovio.plugin.mq.proxy.ProxyMessage;

import org.springframework.beans.factory.annotation.Autowired;

/** Messages published through the MQ stand-in as their producers send them, rows inserted and read back (rolled back). */
public abstract class ConsumerTestSupport extends CommodityTestSupport {

    @Autowired
    private InProcessBroker mqBroker;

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
}
