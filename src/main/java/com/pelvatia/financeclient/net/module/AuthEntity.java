/*
 * A read-only record of a real name, company, position, image reference and an int status, kept
 * exactly as received because it has no setters.
 */
package com.pelvatia.financeclient.net.module;

public class AuthEntity {

    private String realname;
    private String company;
    private String position;
    private String authimg;
    private int status;

    public String getRealname() {
        return realname;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public String getAuthimg() {
        return authimg;
    }

    public int getStatus() {
        return status;
    }
}
