/*
 * Returns an Integer count of scope changes for a major change ID and supplier.
 */
package com.elreno.commodity.dao;


/**
 * 协议适用范围变更表Mapper
 */
public interface ScopeChangeMapper {

    Integer selectScopeChgCntByMajorId(Long majorChangeId, Long supplierId);
}
