/*
 * Inserts one agreement approval log record; CreateAgrApproveLogServiceImpl calls it.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.AgreementApproveLogPO;

public interface AgreementApproveLogMapper {

    int insert(AgreementApproveLogPO record);
}
