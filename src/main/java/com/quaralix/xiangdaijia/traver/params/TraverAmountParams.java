/*
 * Request body for pricing a trip: the start city's adcode, the distance in kilometres and the
 * number of people. All three are set once in the constructor and read back through getters.
 * Distance and count are BigDecimal, so a caller converts double or int values before building
 * one.
 */
package com.quaralix.xiangdaijia.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.xiangdaijia.base.params.BaseParams;

import java.math.BigDecimal;

/**
 * 顺风车计价：出发城市、距离(千米)、人数
 */
public class TraverAmountParams extends BaseParams {
    @JSONField(name = "startCityAdcode")
    private String startCityAdcode;
    @JSONField(name = "distance")
    private BigDecimal distance;
    @JSONField(name = "peopleNum")
    private BigDecimal peopleNum;

    public TraverAmountParams(String startCityAdcode, BigDecimal distance, BigDecimal peopleNum) {
        this.startCityAdcode = startCityAdcode;
        this.distance = distance;
        this.peopleNum = peopleNum;
    }

    public String getStartCityAdcode() {
        return startCityAdcode;
    }

    public BigDecimal getDistance() {
        return distance;
    }

    public BigDecimal getPeopleNum() {
        return peopleNum;
    }
}
