/*
 * One search hit made of a news id and a title, both read-only.
 */
package com.pelvatia.financeclient.net.module;

public class SearchResultItem {

    private String newsid;
    private String newstitle;

    public String getNewsid() {
        return newsid;
    }

    public String getNewstitle() {
        return newstitle;
    }
}
