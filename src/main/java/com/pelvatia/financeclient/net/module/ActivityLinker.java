package com.pelvatia.financeclient.net.module;

public class ActivityLinker {

    private String linker_name;
    private String linker_title;
    private String phone;
    private String email;

    public String getLinker_name() {
        return linker_name;
    }

    public String getLinker_title() {
        return linker_title;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
