/*
 * Lombok @Data bean for a catalog's id, name and cataloglevel.
 */
package com.elreno.commodity.po;

import lombok.Data;

@Data
public class MdmCatalogPO {

    private Long catalogId;

    private String catalogName;

    private Integer cataloglevel;
}
