// Plain stand-in for the CC live SDK's live-room login details (com.bokecc.sdk.mobile.live.pojo.LoginInfo).
package com.bokecc.sdk.mobile.live.pojo;

/**
 * Only stores the values set on it; nothing in this stub reads them back, and its
 * DWLive.startLogin fails without looking at them.
 */
public class LoginInfo {

    private String roomId;
    private String userId;
    private String viewerName;
    private String viewerToken;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setViewerName(String viewerName) {
        this.viewerName = viewerName;
    }

    public void setViewerToken(String viewerToken) {
        this.viewerToken = viewerToken;
    }
}
