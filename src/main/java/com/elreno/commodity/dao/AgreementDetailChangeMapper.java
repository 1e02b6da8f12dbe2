/*
 * Handles detail change rows: a key generator, a list insert, and a read of the rows for one
 * change ID and supplier.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.AgreementDetailChange;
import java.util.List;

public interface AgreementDetailChangeMapper {

    Long generateAgreementDetailChangeSeq();

    int insertByList(List<AgreementDetailChange> list);


    List<AgreementDetailChange> selectAgreementDetailChangesByChgId(Long changeId, Long supplierId);
}
