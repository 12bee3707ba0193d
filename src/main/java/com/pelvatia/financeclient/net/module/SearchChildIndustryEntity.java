/*
 * Child industry with its parentId and a mutable isSelected flag, false by default.
 */
package com.pelvatia.financeclient.net.module;

public class SearchChildIndustryEntity {
    public String industryId;
    public String industryName;
    public String parentId;
    public boolean isSelected;
}
