// Stand-in for the quanovio framework's older MQ consumer interface (name as spelt by the framework).
// subscribe() names the topic and tag; execute receives the message body already turned from JSON into
// the class registered with the consumer (see com.quanovio.plugin.mq.broker.MqCunsumerBinding).
package com.quanovio.plugin.mq.interfce;

import com.quanovio.plugin.mq.bo.MqSubScribeSingleBO;

public interface MqCunsumer {

    MqSubScribeSingleBO subscribe();

    void execute(String tag, Object msg);
}
