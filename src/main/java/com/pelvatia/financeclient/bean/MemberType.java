/*
 * Serializable member type. sid and name can only be read, type_sid and type_name can be
 * rewritten, and checked is a mutable selection flag. checked is not transient, so a serialized
 * copy keeps its selection state.
 */
package com.pelvatia.financeclient.bean;

import java.io.Serializable;

/**
 * A member type; checked marks the ones picked in the type dialog.
 */
public class MemberType implements Serializable {

    private String sid;
    private String name;
    private String type_sid;
    private String type_name;
    private boolean checked;

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    public String getType_sid() {
        return type_sid;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_sid(String type_sid) {
        this.type_sid = type_sid;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
