/*
 * Plain holder for a linker's name, title, phone and email, each with a getter and setter; nothing
 * validates or trims the values, and every field is null until set.
 */
package com.pelvatia.financeclient.net.module;

public class ActivityLinker {

    private String linker_name;
    private String linker_title;
    private String phone;
    private String email;

    public String getLinker_name() {
        return linker_name;
    }

    public void setLinker_name(String linker_name) {
        this.linker_name = linker_name;
    }

    public String getLinker_title() {
        return linker_title;
    }

    public void setLinker_title(String linker_title) {
        this.linker_title = linker_title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
