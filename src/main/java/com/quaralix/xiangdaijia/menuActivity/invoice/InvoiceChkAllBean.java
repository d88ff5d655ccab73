/*
 * Event that carries a select-all or deselect-all request. NewInvoiceActivity posts it from its
 * menu item, and InvoiceFragment applies it to every loaded row.
 */
package com.quaralix.xiangdaijia.menuActivity.invoice;

import com.quaralix.xiangdaijia.base.bean.BaseBean;

public class InvoiceChkAllBean extends BaseBean {
    private boolean allChecked;

    public InvoiceChkAllBean() {
    }

    public InvoiceChkAllBean(boolean allChecked) {
        this.allChecked = allChecked;
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
    }

    @Override
    public String toString() {
        return "InvoiceChkAllBean{" +
                "allChecked=" + allChecked +
                '}';
    }
}
