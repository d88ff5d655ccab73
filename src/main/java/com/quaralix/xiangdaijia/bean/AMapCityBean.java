/*
 * Bean for one administrative region, with plain getters and setters and no validation of any
 * field.
 */
package com.quaralix.xiangdaijia.bean;

/**
 * 行政区：level 为 province / city / district，parent 为上级行政区的 adcode
 */
public class AMapCityBean {
    private int id;
    private String name;
    /**
     * adcode is held as a String but parent as an int, so matching a region to its parent needs a
     * conversion between the two types.
     */
    private String adcode;
    private String citycode;
    /**
     * level is free text; nothing here restricts it to the values named in the class comment.
     */
    private String level;
    private int parent;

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

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }
}
