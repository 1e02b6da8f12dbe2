// Stand-in for the quanovio framework's MQ message: a topic, a tag and a text body (the producers send JSON).
package com.quanovio.plugin.mq.proxy;

public class ProxyMessage {

    private final String topic;

    private final String tag;

    private final String content;

    public ProxyMessage(String topic, String tag, String content) {
        this.topic = topic;
        this.tag = tag;
        this.content = content;
    }

    public String getTopic() {
        return topic;
    }

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "ProxyMessage[topic=" + topic + ", tag=" + tag + ", content=" + content + "]";
    }
}
