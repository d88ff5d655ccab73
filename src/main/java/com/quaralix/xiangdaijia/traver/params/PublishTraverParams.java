/*
 * Request body for publishing a ride-sharing trip. The constructor fixes order type, record type,
 * seat count and pdFlag. The caller then fills in route, time, coordinates, cities, distance and,
 * for goods, the consignee through setters. Each field is written to JSON under the key in its
 * annotation, except traverAmount, which stays in memory only.
 */
package com.quaralix.xiangdaijia.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.xiangdaijia.base.params.BaseParams;
import com.quaralix.xiangdaijia.traver.bean.TraverAmount;

import java.math.BigDecimal;

/**
 * 发布顺风车行程
 */
public class PublishTraverParams extends BaseParams {
    /**
     * This is the only field with no setter, so the order type cannot change after construction.
     */
    @JSONField(name = "orderType")
    private BigDecimal orderType;
    /**
     * Set in the constructor, but setRecordType can replace it later.
     */
    @JSONField(name = "recordType")
    private BigDecimal recordType;
    /**
     * A primitive int, so an unset count is sent as 0 rather than left out.
     */
    @JSONField(name = "peopleNum")
    private int peopleNum;
    /**
     * Sent exactly as given, since this class gives pdFlag no range of its own.
     */
    @JSONField(name = "pdFlag")
    private int pdFlag;
    /**
     * Stays null unless setBaoCheAmount is called. FastJSON leaves null fields out by default, so
     * no baoCheAmount key is sent then.
     */
    @JSONField(name = "baoCheAmount")
    private BigDecimal baoCheAmount;
    /**
     * These four text fields start as empty strings, not null. Unless a setter stores null, they
     * appear in the JSON as empty strings.
     */
    @JSONField(name = "reservationAddress")
    private String reservationAddress = "";
    @JSONField(name = "destination")
    private String destination = "";
    @JSONField(name = "timeStart")
    private String timeStart = "";
    @JSONField(name = "timeEnd")
    private String timeEnd = "";
    /**
     * Primitive doubles are always written. An unset point therefore goes out as 0.0, 0.0.
     */
    @JSONField(name = "startLatitude")
    private double startLatitude;
    @JSONField(name = "startLongitude")
    private double startLongitude;
    @JSONField(name = "endLatitude")
    private double endLatitude;
    @JSONField(name = "endLongitude")
    private double endLongitude;
    /**
     * City names and adcodes start null and are left out of the JSON until set.
     */
    @JSONField(name = "startCity")
    private String startCity;
    @JSONField(name = "startCityAdcode")
    private String startCityAdcode;
    @JSONField(name = "endCity")
    private String endCity;
    @JSONField(name = "endCityAdcode")
    private String endCityAdcode;
    /**
     * This is a double defaulting to 0.0, while TraverAmountParams carries distance as a
     * BigDecimal.
     */
    @JSONField(name = "distance")
    private double distance;
    /**
     * Consignee name, phone and mess are sent only once their setters fill them.
     */
    @JSONField(name = "consigneeName")
    private String consigneeName;
    @JSONField(name = "consigneePhone")
    private String consigneePhone;
    @JSONField(name = "mess")
    private String mess;
    /**
     * serialize = false keeps the amount out of the request body when fields are read directly.
     */
    @JSONField(serialize = false)
    private TraverAmount traverAmount;

    /**
     * Only these four values are needed up front, and everything else has a default or is set
     * later.
     */
    public PublishTraverParams(BigDecimal orderType, BigDecimal recordType, int peopleNum, int pdFlag) {
        this.orderType = orderType;
        this.recordType = recordType;
        this.peopleNum = peopleNum;
        this.pdFlag = pdFlag;
    }

    public BigDecimal getOrderType() {
        return orderType;
    }

    public BigDecimal getRecordType() {
        return recordType;
    }

    public void setRecordType(BigDecimal recordType) {
        this.recordType = recordType;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public int getPdFlag() {
        return pdFlag;
    }

    public void setPdFlag(int pdFlag) {
        this.pdFlag = pdFlag;
    }

    public BigDecimal getBaoCheAmount() {
        return baoCheAmount;
    }

    public void setBaoCheAmount(BigDecimal baoCheAmount) {
        this.baoCheAmount = baoCheAmount;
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

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getStartCityAdcode() {
        return startCityAdcode;
    }

    public void setStartCityAdcode(String startCityAdcode) {
        this.startCityAdcode = startCityAdcode;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getEndCityAdcode() {
        return endCityAdcode;
    }

    public void setEndCityAdcode(String endCityAdcode) {
        this.endCityAdcode = endCityAdcode;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    /**
     * Marked again here because FastJSON reads values through getters. Without this, the amount
     * would be serialized from this method.
     */
    @JSONField(serialize = false)
    public TraverAmount getTraverAmount() {
        return traverAmount;
    }

    public void setTraverAmount(TraverAmount traverAmount) {
        this.traverAmount = traverAmount;
    }
}
