/*
 * Plain bean for one trip row: nineteen String fields, each with a getter and setter and no
 * checks, so every value stays exactly as set and is null until set. ExecutionTraverBean and
 * ExecutionZhuanXianBean extend it with status fields, and ExecutionPageFragment reads the id and
 * phone from it.
 */
package com.quaralix.xiangdaijia.traver.bean;

/**
 * 司机发布的顺风车行程 / 定点专线
 */
public class TraverBean {
    /**
     * The id is what ExecutionPageFragment sends in CancelTraverParams to cancel a trip.
     */
    private String id;
    /**
     * The phone is put after "tel:" in the dial intent built by ExecutionPageFragment.
     */
    private String phone;
    private String name;
    private String color;
    private String carBrand;
    private String carModel;
    private String plateNo;
    /**
     * Start and end times are plain strings; no format is imposed here, so any parsing is up to
     * the reader.
     */
    private String startTime;
    private String endTime;
    private String headPortrait;
    private String startCity;
    private String endCity;
    private String startAddress;
    private String endAddress;
    /**
     * The three amounts are strings, unlike TraverAmount's BigDecimal total, so they must be
     * converted before any arithmetic.
     */
    private String pinCheAmount;
    private String baoCheAmount;
    private String jiHuoAmount;
    /**
     * requiredTime and distance are also strings with no unit fixed here.
     */
    private String requiredTime;
    private String distance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getPinCheAmount() {
        return pinCheAmount;
    }

    public void setPinCheAmount(String pinCheAmount) {
        this.pinCheAmount = pinCheAmount;
    }

    public String getBaoCheAmount() {
        return baoCheAmount;
    }

    public void setBaoCheAmount(String baoCheAmount) {
        this.baoCheAmount = baoCheAmount;
    }

    public String getJiHuoAmount() {
        return jiHuoAmount;
    }

    public void setJiHuoAmount(String jiHuoAmount) {
        this.jiHuoAmount = jiHuoAmount;
    }

    public String getRequiredTime() {
        return requiredTime;
    }

    public void setRequiredTime(String requiredTime) {
        this.requiredTime = requiredTime;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Like every setter here, it stores the value as given, null included.
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }
}
