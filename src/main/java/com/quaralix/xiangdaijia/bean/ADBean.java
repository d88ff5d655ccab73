/*
 * A container for ADInfo, whose two string fields, pics and url, are stored and returned as-is
 * with no parsing or checks.
 */
package com.quaralix.xiangdaijia.bean;

/**
 * 广告
 */
public class ADBean {

    public static class ADInfo {
        private String pics;
        private String url;

        public String getPics() {
            return pics;
        }

        public void setPics(String pics) {
            this.pics = pics;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
