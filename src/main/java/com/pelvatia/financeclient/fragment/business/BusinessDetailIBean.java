/*
 * Read-only holder for a business name and its content; nothing shown sets either field.
 */
package com.pelvatia.financeclient.fragment.business;

public class BusinessDetailIBean {

    private String businessname;
    private String businesscontent;

    public String getBusinessname() {
        return businessname;
    }

    public String getBusinesscontent() {
        return businesscontent;
    }
}
