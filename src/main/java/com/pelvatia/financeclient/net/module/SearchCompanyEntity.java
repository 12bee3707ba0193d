/*
 * Company search result pairing an rsCompanyId with its companyName.
 */
package com.pelvatia.financeclient.net.module;

public class SearchCompanyEntity {
    public String rsCompanyId;
    public String companyName;
}
