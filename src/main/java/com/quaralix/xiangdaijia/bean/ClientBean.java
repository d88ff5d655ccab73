package com.quaralix.xiangdaijia.bean;

/**
 * 客户信息
 */
public class ClientBean {
    private String phone;
    private String head_portrait;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }
}
