/*
 * Child option with id, name, parentId and an isSelected flag that defaults to false.
 */
package com.pelvatia.financeclient.net.module;

public class SearchChildListShowEntity {
    public String id;
    public String name;
    public String parentId;
    public boolean isSelected;
}
