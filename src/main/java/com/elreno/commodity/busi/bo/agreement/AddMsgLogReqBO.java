/*
 * Header fields of one station message plus its detail list. AddMsgLogServiceImpl copies
 * same-named header properties into StationMsgLog.
 */
package com.elreno.commodity.busi.bo.agreement;

import com.elreno.commodity.busi.vo.agreement.MsgDetailLogVO;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class AddMsgLogReqBO {

    private Integer msgType;

    /**
     * Required: AddMsgLogServiceImpl throws RSP_CODE_PARA_NOT_NULL when it is null.
     */
    private Long supplierId;

    private String supplierName;

    private Long operatorId;

    private String operator;

    private Date operateTime;

    private Long receiveId;

    private String receiveName;

    private Long createLoginId;

    private Date createTime;

    /**
     * Required and non-empty: a null or empty list is rejected before anything is saved, and each
     * entry becomes one detail row.
     */
    private List<MsgDetailLogVO> msgDetailLogList;
}
