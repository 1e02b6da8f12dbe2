/*
 * Price change application: user, agreement, supplier, change code and types, attachments, and one
 * AddPriceChangeBO per agreement detail.
 */
package com.elreno.commodity.busi.bo.agreement;

import com.elreno.commodity.busi.vo.AgrAttachChgVo;

import java.util.List;

import lombok.Data;

/**
 * 新增价格变更申请入参；协议、变更编码和类型按名称复制到协议变更
 */
@Data
public class AddPriceChangeApplyReqBO {

    private Long userId;

    private Long agreementId;

    private Long supplierId;

    private String changeCode;

    /** 变更类型，作为审批类型记入审批日志 */
    private Integer changeType;

    /** 操作类型：0 保存，1 提交 */
    private Integer operateType;

    private List<AgrAttachChgVo> agrAttach;

    /**
     * One entry per agreement detail whose prices change; the before and after values travel
     * together in each entry.
     */
    private List<AddPriceChangeBO> addPriceChgInfos;
}
