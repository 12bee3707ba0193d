/*
 * Holds two lists of SyIndustry, all and defs, with accessors; it is Serializable, so the list
 * elements must be serializable too.
 */
package com.pelvatia.financeclient.net.module;

import java.io.Serializable;
import java.util.List;

public class SyIndustryResult implements Serializable{
    /**
     * No access modifier, so other classes in this package can read and write both lists directly,
     * bypassing the accessors.
     */
    List<SyIndustry> all;
    List<SyIndustry> defs;

    public List<SyIndustry> getAll() {
        return all;
    }

    public void setAll(List<SyIndustry> all) {
        this.all = all;
    }

    public List<SyIndustry> getDefs() {
        return defs;
    }

    public void setDefs(List<SyIndustry> defs) {
        this.defs = defs;
    }
}
