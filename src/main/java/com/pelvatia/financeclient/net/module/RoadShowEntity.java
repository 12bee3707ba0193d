/*
 * One roadshow list entry stored as public fields, which callers read and write directly.
 */
package com.pelvatia.financeclient.net.module;

public class RoadShowEntity {
    public String title;
    public String videoPath;
    public String newsReleasePath;
    public String newsReleaseName;
    public String rsCompanyId;
    public String rsInfoId;
    public String companyName;
    public String stockCode;
    public String meetingDate;
    public String meetingStartTime;
    public String meetingEndTime;
    public String city;
    public String meetingAddress;
    public String rsTypeName;
    public String companyLogo;
    public String ifPublic;
    /**
     * isEnable, viewType and appointment are primitives, so they read false or 0 when never
     * assigned.
     */
    public boolean isEnable;
    public int viewType;
    public int appointment;
}
