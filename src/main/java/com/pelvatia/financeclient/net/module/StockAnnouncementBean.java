/*
 * One announcement with subject, file name, web site and update time, all Strings, so the time
 * must be parsed before it can be used as a date.
 */
package com.pelvatia.financeclient.net.module;

public class StockAnnouncementBean {

    private String subject;
    private String fileName;
    private String webSite;
    private String updateTime;

    public String getSubject() {
        return subject;
    }

    public String getFileName() {
        return fileName;
    }

    public String getWebSite() {
        return webSite;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
