/* Invoice row bean: one order not yet invoiced. */
package com.quaralix.xiangdaijia.menuActivity.invoice;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.xiangdaijia.base.bean.BaseBean;

import java.math.BigDecimal;

public class InvoiceBean extends BaseBean {
    @JSONField(name = "id")
    private String id;
    /**
     * "no" is stored apart from "id"; both stay strings.
     */
    @JSONField(name = "no")
    private String no;
    @JSONField(name = "reservation_address")
    private String reservationAddress;
    @JSONField(name = "destination")
    private String destination;
    /**
     * BigDecimal keeps the paid amount exact, with no binary rounding.
     */
    @JSONField(name = "real_pay")
    private BigDecimal realPay;
    @JSONField(name = "create_time")
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getReservationAddress() {
        return reservationAddress;
    }

    public void setReservationAddress(String reservationAddress) {
        this.reservationAddress = reservationAddress;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public BigDecimal getRealPay() {
        return realPay;
    }

    public void setRealPay(BigDecimal realPay) {
        this.realPay = realPay;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
