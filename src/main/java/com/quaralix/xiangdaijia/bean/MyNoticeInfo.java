/*
 * One notice entry of five strings with plain accessors and no checks.
 */
package com.quaralix.xiangdaijia.bean;

/**
 * 公告/消息
 */
public class MyNoticeInfo {
    /**
     * create_time is kept as text, so any ordering by it depends on its string format.
     */
    private String create_time;
    private String title;
    private String content;
    private String url;
    /**
     * read_flag is held as a String rather than a boolean, and nothing here limits what values it
     * may take.
     */
    private String read_flag;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRead_flag() {
        return read_flag;
    }

    public void setRead_flag(String read_flag) {
        this.read_flag = read_flag;
    }
}
