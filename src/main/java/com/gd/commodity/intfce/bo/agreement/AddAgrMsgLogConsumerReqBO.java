package com.gd.commodity.intfce.bo.agreement;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class AddAgrMsgLogConsumerReqBO {

    private Integer msgType;

    private Long supplierId;

    private Long operatorId;

    private String operator;

    private Long receiverId;

    private String receiverName;

    private List<Long> agreementIds;

    private Date createTime;
}
