/*
 * Holds one company type as an id and a name, both read-only.
 */
package com.pelvatia.financeclient.net.module;

public class CompanyType {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
