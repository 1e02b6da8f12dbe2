// Stand-in for the quanovio framework's MQ producer. Each producer is a Spring bean named as the
// @Resource(name=...) field that uses it; sendOneway hands the message to the in-process broker
// (property mqBroker), which delivers it in the sender's thread.
package com.quanovio.plugin.mq.proxy;

import com.quanovio.plugin.mq.broker.InProcessBroker;

public class ProxyMessageProducer {

    private InProcessBroker mqBroker;

    public void setMqBroker(InProcessBroker mqBroker) {
        this.mqBroker = mqBroker;
    }

    public void sendOneway(ProxyMessage message) {
        mqBroker.deliver(message);
    }
}
