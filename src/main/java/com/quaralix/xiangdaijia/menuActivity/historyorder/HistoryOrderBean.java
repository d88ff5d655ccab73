/*
 * Holds one history order as fastjson reads it from JSON, with each field tied to its key by
 * @JSONField. The getters never return null for text: a missing text field comes back as an empty
 * string, and a missing amount or distance comes back as "0.0". This lets list rows show or parse
 * the values without null checks. toString shows the raw stored values instead.
 */
package com.quaralix.xiangdaijia.menuActivity.historyorder;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.xiangdaijia.base.bean.BaseBean;

import java.math.BigDecimal;

public class HistoryOrderBean extends BaseBean {

    /**
     * This is the only field without a null-safe getter, so getOrderId returns null when the key
     * is absent.
     */
    @JSONField(name = "orderId")
    private BigDecimal orderId;                 //订单ID
    /**
     * The JSON key is "no", not the Java name, so both parsing and serialization use "no" for this
     * field.
     */
    @JSONField(name = "no")
    private String orderNo;                     //订单编号
    @JSONField(name = "create_time")
    private String create_time;                 //创建时间
    @JSONField(name = "setouttime")
    private String setouttime;                  //预约出发时间
    @JSONField(name = "status")
    private String status;                      //订单状态
    @JSONField(name = "phone")
    private String phone;
    @JSONField(name = "real_name")
    private String real_name;                   //乘客名字
    @JSONField(name = "pay_status")
    private String pay_status;
    @JSONField(name = "real_pay")
    private String real_pay;                    //实际支付
    @JSONField(name = "reservation_address")
    private String reservation_address;         //预约地址
    @JSONField(name = "destination")
    private String destination;                 //目的地
    @JSONField(name = "distance")
    private String distance;                    //距离
    @JSONField(name = "remote_fee")
    private String remote_fee;                      //路程费
    @JSONField(name = "road_toll")
    private String road_toll;                       //路桥费
    @JSONField(name = "other_charges")
    private String other_charges;                   //其他费用
    /**
     * The empty constructor leaves every field null. Until a field is set, every getter except
     * getOrderId returns its fallback.
     */
    public HistoryOrderBean() {
    }


    /**
     * The arguments follow field order exactly. Most are Strings, so putting one in the wrong slot
     * still compiles, for example swapping setouttime and status.
     */
    public HistoryOrderBean(BigDecimal orderId, String orderNo, String create_time, String setouttime, String status, String phone, String real_name, String pay_status, String real_pay, String reservation_address, String destination, String distance, String remote_fee, String road_toll, String other_charges) {
        this.orderId = orderId;
        this.orderNo = orderNo;
        this.create_time = create_time;
        this.setouttime = setouttime;
        this.status = status;
        this.phone = phone;
        this.real_name = real_name;
        this.pay_status = pay_status;
        this.real_pay = real_pay;
        this.reservation_address = reservation_address;
        this.destination = destination;
        this.distance = distance;
        this.remote_fee = remote_fee;
        this.road_toll = road_toll;
        this.other_charges = other_charges;
    }

    /**
     * 订单ID
     * @return
     */
    public BigDecimal getOrderId() {
        return orderId;
    }

    public void setOrderId(BigDecimal orderId) {
        this.orderId = orderId;
    }

    /**
     * 订单编号
     * @return
     */
    public String getOrderNo() {
        // Null becomes "", so callers can concatenate or call length() without a check. An empty
        // value from the server comes back unchanged.
        return orderNo==null?"":orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 创建时间
     * @return
     */
    public String getCreate_time() {
        return create_time==null?"":create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * 预约出发时间
     * @return
     */
    public String getSetouttime() {
        return setouttime==null?"":setouttime;
    }

    public void setSetouttime(String setouttime) {
        this.setouttime = setouttime;
    }

    public String getStatus() {
        // The server's raw text is returned without being interpreted here. An absent status
        // becomes "".
        return status==null?"":status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhone() {
        return phone==null?"":phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 预约人姓名
     * @return
     */
    public String getReal_name() {
        return real_name==null?"":real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getPay_status() {
        return pay_status==null?"":pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    /**
     * 实际支付费用
     * @return
     */
    public String getReal_pay() {
        // Amounts fall back to "0.0" rather than "". A missing real_pay then shows as 0.0 and
        // still parses with Double.parseDouble, while "" would throw NumberFormatException.
        return real_pay==null?"0.0":real_pay;
    }

    public void setReal_pay(String real_pay) {
        this.real_pay = real_pay;
    }

    /**
     * 预约地点
     * @return
     */
    public String getReservation_address() {
        return reservation_address==null?"":reservation_address;
    }

    public void setReservation_address(String reservation_address) {
        this.reservation_address = reservation_address;
    }

    /**
     * 预约目的地
     * @return
     */
    public String getDestination() {
        return destination==null?"":destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * 行驶距离
     * @return
     */
    public String getDistance() {
        // This uses the same "0.0" fallback as real_pay. The text is passed through as is, so
        // units and formatting are whatever the server sent.
        return distance==null?"0.0":distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getRemote_fee() {
        // The "0.0" fallback keeps the fee parseable when the key is absent.
        return remote_fee==null?"0.0":remote_fee;
    }

    public void setRemote_fee(String remote_fee) {
        this.remote_fee = remote_fee;
    }

    public String getRoad_toll() {
        // The same "0.0" fallback applies here, so a missing toll reads as zero.
        return road_toll==null?"0.0":road_toll;
    }

    public void setRoad_toll(String road_toll) {
        this.road_toll = road_toll;
    }

    public String getOther_charges() {
        // The same "0.0" fallback applies, so summing the fee fields never meets null or an empty
        // string.
        return other_charges==null?"0.0":other_charges;
    }

    public void setOther_charges(String other_charges) {
        this.other_charges = other_charges;
    }

    @Override
    public String toString() {
        // This reads the fields directly, not through the getters, so a missing value prints as
        // null here even though its getter returns "" or "0.0".
        return "HistoryOrderBean{" +
                "orderId=" + orderId +
                ", orderNo='" + orderNo + '\'' +
                ", create_time='" + create_time + '\'' +
                ", setouttime='" + setouttime + '\'' +
                ", status='" + status + '\'' +
                ", phone='" + phone + '\'' +
                ", real_name='" + real_name + '\'' +
                ", pay_status='" + pay_status + '\'' +
                ", real_pay='" + real_pay + '\'' +
                ", reservation_address='" + reservation_address + '\'' +
                ", destination='" + destination + '\'' +
                ", distance='" + distance + '\'' +
                ", remote_fee='" + remote_fee + '\'' +
                ", road_toll='" + road_toll + '\'' +
                ", other_charges='" + other_charges + '\'' +
                '}';
    }
}
