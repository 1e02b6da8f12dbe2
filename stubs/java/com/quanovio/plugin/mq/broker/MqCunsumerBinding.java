// Stand-in part of the quanovio framework's MQ: declares in the Spring XML an MqCunsumer bean together with
// the class that its execute casts the message to. The in-process broker subscribes the consumer with
// subscribe() and turns each message's JSON content into that class before calling execute.
package com.quanovio.plugin.mq.broker;

import com.quanovio.plugin.mq.interfce.MqCunsumer;

public class MqCunsumerBinding {

    private MqCunsumer consumer;

    private Class<?> messageClass;

    public MqCunsumer getConsumer() {
        return consumer;
    }

    public void setConsumer(MqCunsumer consumer) {
        this.consumer = consumer;
    }

    public Class<?> getMessageClass() {
        return messageClass;
    }

    public void setMessageClass(Class<?> messageClass) {
        this.messageClass = messageClass;
    }
}
