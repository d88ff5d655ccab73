/*
 * Carries one order record read from JSON: each @JSONField maps a key of the same name onto a
 * field, ids and numeric codes are held as BigDecimal, and text stays String. Getters and setters
 * pass values through unchanged except the two time getters, which reformat the stored text
 * through DateTimeUtils on every read, while toString prints the raw stored values.
 */
package com.quaralix.xiangdaijia.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.xiangdaijia.base.bean.BaseBean;
import com.quaralix.xiangdaijia.utils.DateTimeUtils;

import java.math.BigDecimal;

public class TraverOrderBean extends BaseBean {

    /**
     * Numbers are BigDecimal, so a value keeps its exact written digits instead of being squeezed
     * into int or long.
     */
    @JSONField(name = "logId")              private BigDecimal logId;
    @JSONField(name = "nickName")           private String nickName;
    @JSONField(name = "headPortrait")       private String headPortrait;
    @JSONField(name = "phone")              private String phone;
    @JSONField(name = "gender")             private BigDecimal gender;
    @JSONField(name = "driverId")           private BigDecimal driverId;
    @JSONField(name = "orderId")            private BigDecimal orderId;
    @JSONField(name = "orderType")          private BigDecimal orderType;
    @JSONField(name = "customerRecordId")   private BigDecimal customerRecordId;
    @JSONField(name = "reservationAddress") private String reservationAddress;
    @JSONField(name = "destination")        private String destination;
    /**
     * Holds the time text exactly as received; only the getter reshapes it, so this field and
     * toString keep the original form.
     */
    @JSONField(name = "timeStart")          private String timeStart;
    @JSONField(name = "timeEnd")            private String timeEnd;

    /**
     * Lets the object be created empty and filled field by field; every field starts null.
     */
    public TraverOrderBean() {}

    /**
     * Sets all thirteen fields in declaration order with no checks, so null is accepted for any of
     * them.
     */
    public TraverOrderBean(BigDecimal logId, String nickName, String headPortrait, String phone,
                           BigDecimal gender, BigDecimal driverId, BigDecimal orderId,
                           BigDecimal orderType, BigDecimal customerRecordId,
                           String reservationAddress, String destination, String timeStart,
                           String timeEnd) {
        this.logId = logId;
        this.nickName = nickName;
        this.headPortrait = headPortrait;
        this.phone = phone;
        this.gender = gender;
        this.driverId = driverId;
        this.orderId = orderId;
        this.orderType = orderType;
        this.customerRecordId = customerRecordId;
        this.reservationAddress = reservationAddress;
        this.destination = destination;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
    }

    public BigDecimal getLogId() {
        return logId;
    }

    public void setLogId(BigDecimal logId) {
        this.logId = logId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public BigDecimal getGender() {
        return gender;
    }

    public void setGender(BigDecimal gender) {
        this.gender = gender;
    }

    public BigDecimal getDriverId() {
        return driverId;
    }

    public void setDriverId(BigDecimal driverId) {
        this.driverId = driverId;
    }

    public BigDecimal getOrderId() {
        return orderId;
    }

    public void setOrderId(BigDecimal orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getOrderType() {
        return orderType;
    }

    public void setOrderType(BigDecimal orderType) {
        this.orderType = orderType;
    }

    public BigDecimal getCustomerRecordId() {
        return customerRecordId;
    }

    public void setCustomerRecordId(BigDecimal customerRecordId) {
        this.customerRecordId = customerRecordId;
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

    /**
     * Returns null when no start time is stored; otherwise the stored text goes through
     * DateTimeUtils.forPattern and comes back in the pattern MM-dd HH:mm, month and day then hours
     * and minutes, with no year or seconds. The conversion is redone on each call, and feeding the
     * result back into setTimeStart would replace the stored text with this shorter form.
     */
    public String getTimeStart() {
        return timeStart != null ? DateTimeUtils.forPattern(timeStart).
                toString("MM-dd HH:mm") : timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    /**
     * Same rule as getTimeStart: null passes through, any other value is reformatted to MM-dd
     * HH:mm on each read.
     */
    public String getTimeEnd() {
        return timeEnd != null ? DateTimeUtils.forPattern(timeEnd).
                toString("MM-dd HH:mm") : timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    /**
     * Reads the fields directly, so the times appear as stored rather than in the getters' MM-dd
     * HH:mm form, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "TraverOrderBean{" +
                "logId=" + logId +
                ", nickName='" + nickName + '\'' +
                ", headPortrait='" + headPortrait + '\'' +
                ", phone='" + phone + '\'' +
                ", gender=" + gender +
                ", driverId=" + driverId +
                ", orderId=" + orderId +
                ", orderType=" + orderType +
                ", customerRecordId=" + customerRecordId +
                ", reservationAddress='" + reservationAddress + '\'' +
                ", destination='" + destination + '\'' +
                ", timeStart='" + timeStart + '\'' +
                ", timeEnd='" + timeEnd + '\'' +
                '}';
    }
}
