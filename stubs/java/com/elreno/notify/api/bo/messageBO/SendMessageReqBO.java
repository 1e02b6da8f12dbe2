// Stand-in for the notify centre's request to send a station message: sender, receivers, title, content
// and the business object it is about.
package com.elreno.notify.api.bo.messageBO;

import java.util.List;

import lombok.Data;

@Data
public class SendMessageReqBO {

    private Long depotsKey;

    private String title;

    private String content;

    private Integer type;

    private List<Long> receiverIdList;

    private Long busiId;

    private String orderCode;

    private Long userId;

    private Integer menuType;
}
