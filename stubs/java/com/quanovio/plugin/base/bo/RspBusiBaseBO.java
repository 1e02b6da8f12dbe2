// Stand-in for the quanovio framework's RspBusiBaseBO: the response code and text of a business service.
package com.quanovio.plugin.base.bo;

import lombok.Data;

@Data
public class RspBusiBaseBO {

    private String respCode;

    private String respDesc;
}
