// Stand-in for the quanovio framework's subscription of an MqCunsumer: consumer id, topic and tag.
package com.quanovio.plugin.mq.bo;

import lombok.Data;

@Data
public class MqSubScribeSingleBO {

    private String consumerId;

    private String topic;

    private String tag;
}
