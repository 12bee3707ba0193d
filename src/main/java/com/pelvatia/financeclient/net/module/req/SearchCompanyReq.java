/*
 * Carries the company name text to search for.
 */
package com.pelvatia.financeclient.net.module.req;

public class SearchCompanyReq {

    public String companyName;


}
