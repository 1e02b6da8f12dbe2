/*
 * Batch-inserts agreement assignment log records from one list.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.AgreementAssignLog;

import java.util.List;

public interface AgreementAssignLogMapper {

    int batchInsert(List<AgreementAssignLog> records);
}
