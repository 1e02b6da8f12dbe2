/*
 * Manages agreement add-price items: a key generator, single and batch inserts, and flag-update or
 * delete calls keyed by item or by agreement, each with a supplier ID.
 */
package com.elreno.commodity.dao;

import com.elreno.commodity.po.AgreementAddPriceProp;

import java.util.List;

/**
 * 协议加价项表Mapper
 */
public interface AgreementAddPricePropMapper {

    Long generateAgrAddPricePropSeq();

    int insertSelective(AgreementAddPriceProp record);

    int insertBatch(List<AgreementAddPriceProp> records);

    int updateIsDeleteByPrimaryKey(Long addPriceDefId, Long supplierId);

    int deleteByPrimaryKeyAndSupplierId(Long addPriceDefId, Long supplierId);

    int deleteByAgreementId(Long agreementId, Long supplierId);
}
