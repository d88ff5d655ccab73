package com.quaralix.xiangdaijia.bean;

/**
 * 公司信息
 */
public class CompanyInfoBean {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
