/*
 * Holds one area as an id and a display name, both read-only.
 */
package com.pelvatia.financeclient.net.module;

public class AreaEntity {

    private String areaid;
    private String cname;

    public String getAreaid() {
        return areaid;
    }

    public String getCname() {
        return cname;
    }
}
