/*
 * A member's profile with id, nickname, avatar, introduction, follow and fan counts, and
 * focusstatus, which is the only field with a setter.
 */
package com.pelvatia.financeclient.net.module;

public class UserMemberDetailBean {

    private String memberid;
    private String nickname;
    private String headportrait;
    private String introduction;
    /**
     * focusnum and fannum are Strings, so changing a count after a focusstatus change means
     * parsing it, adjusting it and formatting it again.
     */
    private String focusnum;
    private String fannum;
    private int focusstatus;

    public String getMemberid() {
        return memberid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadportrait() {
        return headportrait;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getFocusnum() {
        return focusnum;
    }

    public String getFannum() {
        return fannum;
    }

    public int getFocusstatus() {
        return focusstatus;
    }

    public void setFocusstatus(int focusstatus) {
        this.focusstatus = focusstatus;
    }
}
