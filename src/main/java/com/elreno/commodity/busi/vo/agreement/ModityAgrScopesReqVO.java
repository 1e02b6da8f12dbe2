/*
 * Scope entry holding an ID, a name, and a numeric scope code stored as Long.
 */
package com.elreno.commodity.busi.vo.agreement;

import lombok.Data;

/**
 * 修改协议：适用范围
 */
@Data
public class ModityAgrScopesReqVO {

    private Long scopeId;

    private String scopeName;

    private Long scopeCode;
}
