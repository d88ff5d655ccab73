/* Paging params: page number and page size. */
package com.quaralix.xiangdaijia.base.params;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * getParams() sends these as the keys page and count. The no-arg constructor leaves both at 0. As
 * ints they are never null, so both keys are always sent.
 */
public class BasePageParams extends BaseParams {
    @JSONField(name = "page")
    private int page;
    @JSONField(name = "count")
    private int count;

    public BasePageParams() {
    }

    public BasePageParams(int page, int count) {
        this.page = page;
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
