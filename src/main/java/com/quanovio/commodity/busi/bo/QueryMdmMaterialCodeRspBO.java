/*
 * Holds one material row: materialId, longDesc and text.
 */
package com.quanovio.commodity.busi.bo;

import lombok.Data;

@Data
public class QueryMdmMaterialCodeRspBO {

    private String materialId;

    private String longDesc;

    private String text;
}
