package com.pelvatia.financeclient.net.dal;

/**
 * A listed company as the company detail screen shows it; focus is 1 when followed.
 */
public class CompanyDetailResp {

    public String companyName;
    public String stockCode;
    public String industryName;
    public int focus;
}
