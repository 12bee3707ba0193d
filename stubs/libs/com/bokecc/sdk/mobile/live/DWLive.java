// Plain stand-in for the CC live SDK's live room client (com.bokecc.sdk.mobile.live.DWLive).
// There is no live service: every login is answered through onException.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;

public class DWLive {

    private static final DWLive INSTANCE = new DWLive();

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public void startLogin(LoginInfo loginInfo, DWLiveLoginListener listener) {
        listener.onException(new DWLiveException("直播服务不可用"));
    }
}
