/*
 * A TraverBean with a status, line name, boolean type flag and people count added. The numbers are
 * BigDecimal and null until set; type defaults to false.
 */
package com.quaralix.xiangdaijia.traver.bean;

import java.math.BigDecimal;

/**
 * 我的专线订单
 */
public class ExecutionZhuanXianBean extends TraverBean {
    private BigDecimal status;
    private String lineName;
    private boolean type;
    private BigDecimal people;

    public BigDecimal getStatus() {
        return status;
    }

    public void setStatus(BigDecimal status) {
        this.status = status;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    /**
     * The getter of the boolean field type keeps the "is" prefix.
     */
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
