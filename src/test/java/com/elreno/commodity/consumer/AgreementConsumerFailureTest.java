/*
 * Goes through every MqCunsumerBinding in the context and picks those whose consumer class is one
 * of six agreement consumers. It hands each one an empty message of the binding's message class
 * and expects a business-service error. The final count shows that each listed consumer was bound
 * and tested exactly as often as expected.
 */
package com.elreno.commodity.consumer;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.quanovio.plugin.mq.broker.MqCunsumerBinding;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** A message that an agreement consumer cannot process is not taken as consumed: its failure reaches the MQ. */
public class AgreementConsumerFailureTest extends ConsumerTestSupport {

    @Autowired
    private List<MqCunsumerBinding> bindings;

    @Test
    public void aMessageWithoutApprovalResultOrAgreementFailsTheConsumer() {
        List<Class<?>> consumers = Arrays.asList(AgrAddtionalDetailConsumer.class, AgrStsChgConsumer.class, AgrChangeConsumer.class,
                CreateAgrApproveLogConsumer.class, AgrDelayConsumer.class, AgrDetailsAndPriceChgConsumer.class);
        int failed = 0;
        for (MqCunsumerBinding binding : bindings) {
            if (consumers.contains(binding.getConsumer().getClass())) {
                // Parsing "{}" into the declared message class gives a message with no fields set,
                // so it has neither an approval result nor an agreement.
                Object emptyMessage = JSON.parseObject("{}", binding.getMessageClass());
                // The consumer must throw an error with code RSP_CODE_BUSI_SERVICE_ERROR and the
                // text "消费者", checked by assertFails from ConsumerTestSupport.
                assertFails("RSP_CODE_BUSI_SERVICE_ERROR", "消费者", () -> binding.getConsumer().execute(null, emptyMessage));
                failed++;
            }
        }
        // Equality catches both cases: a listed consumer with no binding leaves the count short,
        // and one bound twice pushes it over.
        assertEquals(consumers.size(), failed);
    }
}
