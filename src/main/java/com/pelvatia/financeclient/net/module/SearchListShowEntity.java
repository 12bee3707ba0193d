/*
 * Top-level option holding an id, a name and a list of child options.
 */
package com.pelvatia.financeclient.net.module;

import java.util.List;

public class SearchListShowEntity {
    public String id;
    public String name;
    public List<SearchChildListShowEntity> list;
}
