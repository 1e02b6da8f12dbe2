package com.elreno.commodity.dao;

import com.elreno.commodity.po.AgreementChange;

public interface AgreementChangeMapper {

    int updateAgrChgResultById(AgreementChange record);
}
