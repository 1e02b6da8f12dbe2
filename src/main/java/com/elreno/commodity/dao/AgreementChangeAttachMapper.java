/*
 * Batch-inserts agreement change attachments from a list.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.AgreementChangeAttach;

import java.util.List;

public interface AgreementChangeAttachMapper {

    int batchAddAgrChgAttachs(List<AgreementChangeAttach> list);
}
