/*
 * Wraps a list of CouponInfo. Both levels implement Serializable so the whole object can go into
 * an Intent extra. Java serialization also needs the List implementation stored here to be
 * serializable.
 */
package com.quaralix.xiangdaijia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponInfo implements Serializable {
    private List<CouponInfo> couponInfos;

    public List<CouponInfo> getCouponInfos() {
        return couponInfos;
    }

    public void setCouponInfos(List<CouponInfo> couponInfos) {
        this.couponInfos = couponInfos;
    }

    /**
     * CouponInfo must stay Serializable, since the outer class serializes its list of them; id is
     * an int while amount and end_time are Strings.
     */
    public static class CouponInfo implements Serializable {
        private int id;
        private String name;
        private String amount;
        private String end_time;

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

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }
}
