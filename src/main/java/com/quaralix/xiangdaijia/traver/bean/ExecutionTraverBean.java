package com.quaralix.xiangdaijia.traver.bean;

import java.math.BigDecimal;

/**
 * 我的顺风车行程
 */
public class ExecutionTraverBean {
    private String id;
    private String phone;
    private String name;
    private String headPortrait;
    private String startTime;
    private String endTime;
    private String startCity;
    private String endCity;
    private String startAddress;
    private String endAddress;
    private BigDecimal status;
    private String pinCheAmount;
    private String baoCheAmount;
    private String jiHuoAmount;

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

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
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

    public BigDecimal getStatus() {
        return status;
    }

    public void setStatus(BigDecimal status) {
        this.status = status;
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
}
