/*
 * Carries one business entry as string fields: name, logo, id, briefing and title.
 */
package com.pelvatia.financeclient.fragment.business;

import java.io.Serializable;

/**
 * Serializable, and every field is a String, so an instance can be put into a Bundle or Intent as
 * a whole.
 */
public class PelvaTiaBusinessItem implements Serializable {
    private String businessname;
    private String businesslogo;
    private String businessid;
    private String briefing;
    /**
     * Has package access rather than private, so classes in this package can reach it directly as
     * well as through getTitle.
     */
    String title;

    public String getBusinessname() {
        return businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }

    public String getBusinesslogo() {
        return businesslogo;
    }

    public void setBusinesslogo(String businesslogo) {
        this.businesslogo = businesslogo;
    }

    public String getBusinessid() {
        return businessid;
    }

    public void setBusinessid(String businessid) {
        this.businessid = businessid;
    }

    public String getBriefing() {
        return briefing;
    }

    public void setBriefing(String briefing) {
        this.briefing = briefing;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
