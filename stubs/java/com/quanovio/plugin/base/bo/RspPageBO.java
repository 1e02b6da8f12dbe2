// Stand-in for the quanovio framework's RspPageBO: one page of rows with the page's totals and the
// response code and text.
package com.quanovio.plugin.base.bo;

import java.util.List;

import lombok.Data;

@Data
public class RspPageBO<T> {

    private String respCode;

    private String respDesc;

    private Integer pageNo;

    private int recordsTotal;

    private int total;

    private List<T> rows;
}
