/*
 * Holds the paging inputs plus a free-text qryText filter.
 */
package com.quanovio.commodity.busi.bo;

import lombok.Data;

@Data
public class QueryMdmMaterialCodeReqBO {

    private Integer pageNo;

    private Integer pageSize;

    private String qryText;
}
