/*
 * One picked contact: a name and a list of phone numbers, since a contact may have several; phones
 * stays null until set.
 */
package com.quaralix.xiangdaijia.bean;

import java.util.List;

/**
 * 通讯录中选中的联系人
 */
public class SystemContact {
    private String name;
    private List<String> phones;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPhones() {
        return phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }
}
