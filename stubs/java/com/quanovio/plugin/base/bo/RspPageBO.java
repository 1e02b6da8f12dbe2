// Stand-in for the quanovio framework's RspPageBO: one page of rows with the page's totals and the
// response code and text, which are "0000" (成功) unless the service sets others: the paged query services
// never set them, and QryOperateWaitApproveSkuAgrServiceImpl requires "0000" from them.
package com.quanovio.plugin.base.bo;

import java.util.List;

import lombok.Data;

@Data
public class RspPageBO<T> {

    private String respCode = "0000";

    private String respDesc = "成功";

    private Integer pageNo;

    private int recordsTotal;

    private int total;

    private List<T> rows;
}
