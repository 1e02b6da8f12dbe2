package com.elreno.commodity.po;

import java.util.Date;

import lombok.Data;

/**
 * 供货协议变更
 */
@Data
public class AgreementChange {

    private Date postInvalidDate;
}
