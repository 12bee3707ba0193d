/*
 * Plain data holder, with public fields and no methods, for a company and one of its meeting or
 * release entries. Every field is a String except viewType and appointment, which are int, and
 * isEnable, which is boolean.
 */
package com.pelvatia.financeclient.net.module;

public class CompanyEntity {
    public String rsCompanyId; //企业对应的id
    public String newsReleaseName;
    public String stockCode; //公司的代号
    public String city;
    public String companyLogo;
    public String companyName;
    public String rsTypeName;
    public String rsInfoId;
    public String meetingDate;
    public String meetingAddress;
    public String meetingStartTime;
    public String meetingEndTime;
    public String videoPath;
    public String newsReleasePath;
    public String title;
    public int viewType; //view中的Type
    public int appointment;
    public boolean isEnable;
    public String ifPublic;
}
