package com.quaralix.xiangdaijia.traver.bean;

import java.math.BigDecimal;

/**
 * 我的专线订单
 */
public class ExecutionZhuanXianBean {
    private BigDecimal status;
    private String phone;
    private String name;
    private String color;
    private String carBrand;
    private String carModel;
    private String plateNo;
    private String headPortrait;
    private String requiredTime;
    private String lineName;
    private String startCity;
    private String endCity;
    private String startAddress;
    private String endAddress;
    private String pinCheAmount;
    private String baoCheAmount;
    private String jiHuoAmount;
    private boolean type;
    private BigDecimal people;

    public BigDecimal getStatus() {
        return status;
    }

    public void setStatus(BigDecimal status) {
        this.status = status;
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

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getRequiredTime() {
        return requiredTime;
    }

    public void setRequiredTime(String requiredTime) {
        this.requiredTime = requiredTime;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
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

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public BigDecimal getPeople() {
        return people;
    }

    public void setPeople(BigDecimal people) {
        this.people = people;
    }
}
