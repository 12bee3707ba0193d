/*
 * A read-only record of a requested new type (sid and name) with a name, company, position,
 * files_json and an int state.
 */
package com.pelvatia.financeclient.net.module;

public class Member2TypeApply {

    private String new_type_sid;
    private String new_type_name;
    private String name;
    private String company;
    private String position;
    /**
     * files_json is a plain String, so any structure inside it is left to the caller to parse.
     */
    private String files_json;
    private int state;

    public String getNew_type_sid() {
        return new_type_sid;
    }

    public String getNew_type_name() {
        return new_type_name;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public String getFiles_json() {
        return files_json;
    }

    public int getState() {
        return state;
    }
}
