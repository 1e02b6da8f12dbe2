// Stand-in for the quanovio framework's MQ consumer interface: a consumer bean that also extends
// DefaultProxyMessageConfig is subscribed by the in-process broker to the topic and tags of that config.
package com.quanovio.plugin.mq.proxy;

import com.quanovio.plugin.mq.proxy.status.ProxyConsumerStatus;

public interface ProxyMessageConsumer {

    ProxyConsumerStatus onMessage(ProxyMessage message);
}
