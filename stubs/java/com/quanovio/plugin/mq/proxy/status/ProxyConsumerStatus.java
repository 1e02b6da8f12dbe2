// Stand-in for the quanovio framework's consumer answer.
package com.quanovio.plugin.mq.proxy.status;

public enum ProxyConsumerStatus {
    CONSUME_SUCCESS,
    RECONSUME_LATER
}
