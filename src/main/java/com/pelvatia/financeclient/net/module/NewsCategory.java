/*
 * A Serializable news category with a typeid and a name, where only typeid has a setter and can be
 * changed after loading.
 */
package com.pelvatia.financeclient.net.module;

public class NewsCategory implements java.io.Serializable {

    private String typeid;
    private String name;

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getName() {
        return name;
    }
}
