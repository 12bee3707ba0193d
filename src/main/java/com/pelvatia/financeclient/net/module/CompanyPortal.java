/*
 * Plain holder of a company's id, stock code, industry name, logo, name and memberid, all as
 * public String fields.
 */
package com.pelvatia.financeclient.net.module;

public class CompanyPortal {
    public String rsCompanyId; //企业对应的id
    public String stockCode; //公司的代号
    public String industryName; //公司所在行业名称
    public String companyLogo; //公司logo
    public String companyName;
    public String memberid;
}
