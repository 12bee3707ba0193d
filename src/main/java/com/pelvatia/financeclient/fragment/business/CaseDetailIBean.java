/*
 * Read-only holder for a case's titile and content; no setter exists.
 */
package com.pelvatia.financeclient.fragment.business;

public class CaseDetailIBean {

    private String titile;
    private String content;

    public String getTitile() {
        return titile;
    }

    public String getContent() {
        return content;
    }
}
