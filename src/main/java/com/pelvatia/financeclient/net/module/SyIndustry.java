/*
 * A node in a tree of industries with id, name, parent name and a children list of the same type.
 */
package com.pelvatia.financeclient.net.module;

import java.util.List;

public class SyIndustry {

    private String industryId;
    private String industryName;
    /**
     * Only parentName has a setter, so a walk over the tree can fill it on each child from its
     * parent.
     */
    private String parentName;
    /**
     * Null when not given, so a walk over the tree must check it before recursing.
     */
    private List<SyIndustry> children;

    public String getIndustryId() {
        return industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public List<SyIndustry> getChildren() {
        return children;
    }
}
