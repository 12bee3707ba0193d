/*
 * Top-level industry with a childList of SearchChildIndustryEntity, null until assigned.
 */
package com.pelvatia.financeclient.net.module;

import java.util.List;

public class SearchIndustryEntity {
    public String industryId;
    public String industryName;
    public List<SearchChildIndustryEntity> childList;
}
