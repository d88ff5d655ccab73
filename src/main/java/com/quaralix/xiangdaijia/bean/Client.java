/*
 * Customer profile of four strings with plain accessors; ClientBean extends it unchanged. MenuFrag
 * shows phone and loads head_portrait as the avatar path.
 */
package com.quaralix.xiangdaijia.bean;

/**
 * 客户信息
 */
public class Client {
    private String nick_name;
    private String head_portrait;
    private String phone;
    private String company;

    /**
     * Accessors keep the snake_case field names, so bean property names are nick_name and
     * head_portrait; renaming an accessor renames the property.
     */
    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
