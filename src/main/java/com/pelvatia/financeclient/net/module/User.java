/*
 * Holds the member's profile, contact details, location, authstatus, three int binding flags,
 * bindOk and member types. Most fields are read-only. email, isbindwx and isbindxl have setters,
 * so those can be updated on the kept object without rebuilding it.
 */
package com.pelvatia.financeclient.net.module;

import com.pelvatia.financeclient.bean.MemberType;
import java.util.List;

/**
 * The signed-in member, as the server sends it; AppUtil keeps it in the preferences.
 */
public class User {

    private String memberid;
    private String nickname;
    private String headportrait;
    private String sex;
    private String introduction;
    /**
     * The phone number is split into a prefix and a number, like phonepre and phone in LoginParms.
     */
    private String phonepre;
    private String phone;
    private String email;
    private String company;
    private String position;
    /**
     * Province and city each come as an id plus a name in separate fields, and nothing here keeps
     * a pair consistent.
     */
    private String provinceid;
    private String province;
    private String cityid;
    private String city;
    private int authstatus;
    /**
     * The isbind fields are ints, not booleans, and isbindqq has no setter unlike the other two,
     * so it changes only when the whole User is replaced.
     */
    private int isbindwx;
    private int isbindqq;
    private int isbindxl;
    /**
     * A boolean kept apart from the three int flags, with no setter.
     */
    private boolean bindOk;
    /**
     * Null when not sent, and the getter returns this list itself, so changes to it show up in the
     * User.
     */
    private List<MemberType> type_list;

    public String getMemberid() {
        return memberid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadportrait() {
        return headportrait;
    }

    public String getSex() {
        return sex;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPhonepre() {
        return phonepre;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public String getProvince() {
        return province;
    }

    public String getCityid() {
        return cityid;
    }

    public String getCity() {
        return city;
    }

    public int getAuthstatus() {
        return authstatus;
    }

    public int getIsbindwx() {
        return isbindwx;
    }

    public void setIsbindwx(int isbindwx) {
        this.isbindwx = isbindwx;
    }

    public int getIsbindqq() {
        return isbindqq;
    }

    public int getIsbindxl() {
        return isbindxl;
    }

    public void setIsbindxl(int isbindxl) {
        this.isbindxl = isbindxl;
    }

    public boolean isBindOk() {
        return bindOk;
    }

    public List<MemberType> getType_list() {
        return type_list;
    }
}
