/*
 * Read-only record of one case in the case list, made Serializable; all of its fields are Strings,
 * so Java serialization accepts every field as it stands.
 */
package com.pelvatia.financeclient.fragment.business;

import java.io.Serializable;

public class PelvaTiaCaseItem implements Serializable {

    private String caseid;
    private String titile;
    private String briefing;
    private String company;
    private String logo;

    public String getCaseid() {
        return caseid;
    }

    public String getTitile() {
        return titile;
    }

    public String getBriefing() {
        return briefing;
    }

    public String getCompany() {
        return company;
    }

    public String getLogo() {
        return logo;
    }
}
