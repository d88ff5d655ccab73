/*
 * One joinable activity, with an int id, a name and a description, plain accessors and no checks;
 * the id stays 0 until set.
 */
package com.quaralix.xiangdaijia.bean;

/**
 * 可参加的活动
 */
public class MyJoinActivityInfo {
    private int id;
    private String name;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
