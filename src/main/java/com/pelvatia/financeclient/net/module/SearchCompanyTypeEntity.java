/*
 * Plain id and name pair for one company type option.
 */
package com.pelvatia.financeclient.net.module;

public class SearchCompanyTypeEntity {
    public String id;
    public String name;
}
