/*
 * Carries one roadshow's detail as public fields with no accessors or logic: title, video,
 * location, company, documents, meeting times and contact data.
 */
package com.pelvatia.financeclient.net.module;

/**
 * 路演详情
 */
public class RoadShowDetailEntity {
    public String title;
    public String video_sid;
    public String videoPath;
    /**
     * lat and lng are doubles and read 0.0 when unset, which is also a valid coordinate, so an
     * unset value and a zero value look the same.
     */
    public double lat;
    public double lng;
    public String city;
    public String meetingAddress;
    public String rsCompanyId;
    public String companyName;
    public String introduction;

    public String rsTypeName;
    public String investorDemoFileName;
    public String investorDemoFilePath;
    public String newsReleaseName;
    public String newsReleasePath;
    public String stockCode;
    public String industryName;
    public String ifPublic;
    public int appointment;

    public String meetingDate;
    public String meetingStartTime;
    public String meetingEndTime;
    public String language;
    public String linkman;
    public String organizer;
    public String url;
    public String urltype;
}
