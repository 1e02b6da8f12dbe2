/*
 * Holds the catalogue ID, as a String, whose name is queried.
 */
package com.elreno.commodity.busi.bo;

import lombok.Data;

@Data
public class MdmQryCatalogNameReqBO {

    private String catalogId;
}
