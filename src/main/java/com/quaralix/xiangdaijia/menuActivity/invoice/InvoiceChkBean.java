/*
 * Selection summary that InvoiceFragment posts on every change: how many rows are checked, their
 * summed real pay, and their order ids. NewInvoiceActivity uses the count to enable its next
 * button. It also copies the total and ids into the bundle for the following screen.
 */
package com.quaralix.xiangdaijia.menuActivity.invoice;

import com.quaralix.xiangdaijia.base.bean.BaseBean;

import java.math.BigDecimal;
import java.util.ArrayList;

public class InvoiceChkBean extends BaseBean {
    private int num;
    private BigDecimal totalSum;
    private ArrayList<String> orderIds = new ArrayList<>();

    public InvoiceChkBean() {
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through this bean.
     */
    public InvoiceChkBean(int num, BigDecimal totalSum, ArrayList<String> orderIds) {
        this.num = num;
        this.totalSum = totalSum;
        this.orderIds = orderIds;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public BigDecimal getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(BigDecimal totalSum) {
        this.totalSum = totalSum;
    }

    public ArrayList<String> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(ArrayList<String> orderIds) {
        this.orderIds = orderIds;
    }

    @Override
    public String toString() {
        return "InvoiceChkBean{" +
                "num=" + num +
                ", totalSum=" + totalSum +
                ", orderIds=" + orderIds +
                '}';
    }
}
