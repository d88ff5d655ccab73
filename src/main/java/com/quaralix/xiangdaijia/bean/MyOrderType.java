/*
 * List of service types offered for ordering, each an OrderType of three strings.
 */
package com.quaralix.xiangdaijia.bean;

import java.util.List;

/**
 * 下单服务类型
 */
public class MyOrderType {
    /**
     * orderTypes is null until set, and getOrderTypes returns the stored list itself.
     */
    private List<OrderType> orderTypes;

    public List<OrderType> getOrderTypes() {
        return orderTypes;
    }

    public void setOrderTypes(List<OrderType> orderTypes) {
        this.orderTypes = orderTypes;
    }

    /**
     * All three fields are Strings, so the numeric codes noted below are held as text; e.g. the
     * type code 4 is the string "4".
     */
    public static class OrderType {
        // 名称：快车、专车、代驾、出租车
        private String name;
        // 1专车 2代驾 3出租车 4快车
        private String type;
        // 细分类型：拼车1/不拼车0，专车43/37/45，代驾40，出租车42
        private String orderType;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }
    }
}
