// Stand-in for the quanovio framework's Page: the page asked for, and the totals that the paging
// interceptor fills in when the page is passed to a mapper method.
package com.quanovio.plugin.db;

import lombok.Data;

@Data
public class Page<T> {

    private int pageNo;

    private int pageSize;

    private int totalCount;

    private int totalPages;

    public Page(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
