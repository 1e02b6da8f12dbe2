/*
 * Declares one paged lookup: a free-text qryText plus paging goes in, and rows of materialId,
 * longDesc and text come back.
 */
package com.quanovio.commodity.busi;

import com.quanovio.commodity.busi.bo.QueryMdmMaterialCodeReqBO;
import com.quanovio.commodity.busi.bo.QueryMdmMaterialCodeRspBO;
import com.quanovio.plugin.base.bo.RspPageBO;

public interface QueryMdmMaterialCodeService {

    RspPageBO<QueryMdmMaterialCodeRspBO> queryMdmMaterialCode(QueryMdmMaterialCodeReqBO queryMdmMaterialCodeReqBO);
}
