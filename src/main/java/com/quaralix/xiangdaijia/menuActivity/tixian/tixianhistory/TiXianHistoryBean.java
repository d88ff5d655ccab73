/* Withdrawal-history row bean. */
package com.quaralix.xiangdaijia.menuActivity.tixian.tixianhistory;

import com.quaralix.xiangdaijia.base.bean.BaseBean;

public class TiXianHistoryBean extends BaseBean {
    private String amount;
    private String status;
    private String create_time;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
