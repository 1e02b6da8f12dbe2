// Stand-in for the notify centre: keeps each message sent, in order, and logs it; sent() lists them.
package com.elreno.notify.api.service.impl;

import com.elreno.notify.api.bo.messageBO.SendMessageReqBO;
import com.elreno.notify.api.service.SendMessageService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendMessageServiceImpl implements SendMessageService {

    private static final Logger logger = LoggerFactory.getLogger(SendMessageServiceImpl.class);

    private final List<SendMessageReqBO> sent = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void add(SendMessageReqBO reqBO) {
        logger.info("notify: message to " + reqBO.getReceiverIdList() + ": " + reqBO.getTitle() + " " + reqBO.getContent());
        sent.add(reqBO);
    }

    public List<SendMessageReqBO> sent() {
        return sent;
    }
}
