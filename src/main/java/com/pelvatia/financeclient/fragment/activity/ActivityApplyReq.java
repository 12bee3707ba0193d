/*
 * Holds one activity application as a caller fills it through the setters, and
 * IActivityApplyCall.saveDtActivityApply sends the whole object as its request body.
 */
package com.pelvatia.financeclient.fragment.activity;

/**
 * An application to an activity, sent as the JSON body of saveDtActivityApply.
 */
public class ActivityApplyReq {

    /**
     * activity_sid and member_sid have setters but no getters, as do mob_email, org_name and
     * position_name, so nothing in this class reads them back.
     */
    private String activity_sid;
    private String member_sid;
    private String person_name;
    private String mobile;
    private String email;
    /**
     * An int, so it can never be null and stays 0 until setMob_email is called.
     */
    private int mob_email;
    private String org_name;
    private String position_name;
    private String verify_code;

    public void setActivity_sid(String activity_sid) {
        this.activity_sid = activity_sid;
    }

    public void setMember_sid(String member_sid) {
        this.member_sid = member_sid;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMob_email(int mob_email) {
        this.mob_email = mob_email;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
