/*
 * One member in a list: id, nickname, avatar, introduction and focusstatus. focusstatus is the
 * only field with a setter, so it can be changed on a loaded object while the rest stays as
 * received.
 */
package com.pelvatia.financeclient.net.module;

public class FansBean {

    private String memberid;
    private String nickname;
    private String headportrait;
    private String introduction;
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

    public int getFocusstatus() {
        return focusstatus;
    }

    public void setFocusstatus(int focusstatus) {
        this.focusstatus = focusstatus;
    }
}
