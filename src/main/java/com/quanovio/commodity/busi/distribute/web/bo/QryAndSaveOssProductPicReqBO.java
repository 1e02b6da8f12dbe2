/*
 * Request fields for both picture operations, with accessors generated by Lombok.
 */
package com.quanovio.commodity.busi.distribute.web.bo;

import lombok.Data;

@Data
public class QryAndSaveOssProductPicReqBO {

    private String agreementId;

    private String supplierId;

    private Byte skuLocation;

    private Long userId;

    private String ftpUrl;
}
