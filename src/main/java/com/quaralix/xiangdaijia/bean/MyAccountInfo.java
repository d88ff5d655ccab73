/*
 * One account detail entry. amount, no and create_time are all Strings, so any arithmetic or date
 * ordering needs parsing first.
 */
package com.quaralix.xiangdaijia.bean;

/**
 * 账户明细
 */
public class MyAccountInfo {
    private String amount;
    private String no;
    private String create_time;
    private String remark;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    /**
     * getCreate_time keeps the snake_case name, so the bean property is create_time.
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
