// Stand-in for the notify centre's message service (see impl/SendMessageServiceImpl).
package com.elreno.notify.api.service;

import com.elreno.notify.api.bo.messageBO.SendMessageReqBO;

public interface SendMessageService {

    void add(SendMessageReqBO reqBO);
}
