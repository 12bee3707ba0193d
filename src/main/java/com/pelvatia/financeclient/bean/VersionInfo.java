package com.pelvatia.financeclient.bean;

/**
 * The latest app version, the payload of getVersionInfo; NewVersionUtil reads it.
 */
public class VersionInfo {

    private int versionCode;
    private String versionName;
    /** What the version brings, shown in the update dialog. */
    private String content;
    /** Where the new version is downloaded from. */
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
