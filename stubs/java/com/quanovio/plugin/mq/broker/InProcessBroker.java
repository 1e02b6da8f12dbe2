// Stand-in for the MQ server behind the quanovio framework: an in-process broker (Spring bean "mqBroker").
// Once the context's singletons exist it subscribes every ProxyMessageConsumer bean (topic and tags from its
// DefaultProxyMessageConfig properties) and every MqCunsumerBinding (topic and tag from subscribe()).
// deliver hands a message to every consumer subscribed to its topic and tag, one after the other in the
// sender's thread; what a consumer throws is caught and logged. Nothing is stored or redelivered: a
// RECONSUME_LATER answer is only logged, and a message that no consumer subscribed to is dropped.
// Each subscription names one topic and one tag, and takes the messages with exactly those.
package com.quanovio.plugin.mq.broker;

import com.alibaba.fastjson.JSON;
import com.quanovio.plugin.mq.bo.MqSubScribeSingleBO;
import com.quanovio.plugin.mq.interfce.MqCunsumer;
import com.quanovio.plugin.mq.proxy.DefaultProxyMessageConfig;
import com.quanovio.plugin.mq.proxy.ProxyMessage;
import com.quanovio.plugin.mq.proxy.ProxyMessageConsumer;
import com.quanovio.plugin.mq.proxy.status.ProxyConsumerStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class InProcessBroker implements ApplicationContextAware, SmartInitializingSingleton {

    private static final Logger logger = LoggerFactory.getLogger(InProcessBroker.class);

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    private ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Override
    public void afterSingletonsInstantiated() {
        for (ProxyMessageConsumer consumer : applicationContext.getBeansOfType(ProxyMessageConsumer.class).values()) {
            subscribe(consumer);
        }
        for (MqCunsumerBinding binding : applicationContext.getBeansOfType(MqCunsumerBinding.class).values()) {
            subscribe(binding.getConsumer(), binding.getMessageClass());
        }
    }

    /** Subscribes a consumer that carries its topic and tags in its DefaultProxyMessageConfig properties. */
    public void subscribe(ProxyMessageConsumer consumer) {
        DefaultProxyMessageConfig config = (DefaultProxyMessageConfig) consumer;
        add(new Subscription(config.getId(), config.getSubject(), config.getTags(), consumer, null));
    }

    /** Subscribes an MqCunsumer with its subscribe(); its messages are turned from JSON into messageClass. */
    public void subscribe(MqCunsumer consumer, Class<?> messageClass) {
        MqSubScribeSingleBO subscription = consumer.subscribe();
        add(new Subscription(subscription.getConsumerId(), subscription.getTopic(), subscription.getTag(), consumer, messageClass));
    }

    public void unsubscribe(Object consumer) {
        subscriptions.removeIf(s -> s.consumer == consumer);
    }

    public void deliver(ProxyMessage message) {
        List<Subscription> receivers = new ArrayList<>();
        for (Subscription subscription : subscriptions) {
            if (subscription.accepts(message)) {
                receivers.add(subscription);
            }
        }
        if (receivers.isEmpty()) {
            logger.info("MQ: no consumer subscribed, dropped " + message);
            return;
        }
        for (Subscription receiver : receivers) {
            try {
                logger.debug("MQ: delivering to " + receiver.consumerId + ": " + message);
                ProxyConsumerStatus status = receiver.hand(message);
                if (status == ProxyConsumerStatus.RECONSUME_LATER) {
                    logger.warn("MQ: consumer " + receiver.consumerId + " asked to reconsume later; not redelivered: " + message);
                }
            } catch (Exception e) {
                logger.error("MQ: consumer " + receiver.consumerId + " failed on " + message, e);
            }
        }
    }

    private void add(Subscription subscription) {
        logger.info("MQ: " + subscription.consumerId + " subscribed to " + subscription.topic + " " + subscription.tag);
        subscriptions.add(subscription);
    }

    private static final class Subscription {

        private final String consumerId;
        private final String topic;
        private final String tag;
        private final Object consumer;
        private final Class<?> messageClass;

        Subscription(String consumerId, String topic, String tag, Object consumer, Class<?> messageClass) {
            this.consumerId = consumerId == null ? consumer.getClass().getSimpleName() : consumerId;
            this.topic = topic;
            this.tag = tag;
            this.consumer = consumer;
            this.messageClass = messageClass;
        }

        boolean accepts(ProxyMessage message) {
            return topic.equals(message.getTopic()) && tag.equals(message.getTag());
        }

        ProxyConsumerStatus hand(ProxyMessage message) {
            if (consumer instanceof ProxyMessageConsumer) {
                return ((ProxyMessageConsumer) consumer).onMessage(message);
            }
            Object body = messageClass == null ? message.getContent() : JSON.parseObject(message.getContent(), messageClass);
            ((MqCunsumer) consumer).execute(message.getTag(), body);
            return ProxyConsumerStatus.CONSUME_SUCCESS;
        }
    }
}
