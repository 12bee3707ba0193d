/*
 * A nickname, avatar and introduction with a myQrcode String, all read-only and passed on as
 * received.
 */
package com.pelvatia.financeclient.net.module;

public class ZxingEntity {

    private String nickname;
    private String headportrait;
    private String introduction;
    private String myQrcode;

    public String getNickname() {
        return nickname;
    }

    public String getHeadportrait() {
        return headportrait;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMyQrcode() {
        return myQrcode;
    }
}
