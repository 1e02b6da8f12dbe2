/*
 * Handles add-price values. It reads the value IDs of one item, inserts values in batch, and
 * updates or deletes them by ID list or by agreement. Every call except the batch insert also
 * takes a supplier ID.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.AgreementAddPriceValue;

import java.util.List;

/**
 * 协议加价项值表Mapper
 */
public interface AgreementAddPriceValueMapper {

    /**
     * Returns IDs only, which suits the ID-list update and delete calls below.
     */
    List<Long> selectByAddPriceDefId(Long addPriceDefId, Long supplierId);

    int insertBatch(List<AgreementAddPriceValue> records);

    int updateByAddPriceValueIdBatch(List<Long> addPriceValueIds, Long supplierId);

    int deleteByPrimaryKeyBatch(List<Long> addPriceValueIds, Long supplierId);

    int deleteByAgreementId(Long agreementId, Long supplierId);
}
