// Plain stand-in for the CC live SDK's replay client (com.bokecc.sdk.mobile.live.replay.DWLiveReplay).
// There is no replay service: every login is answered through onException.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

public class DWLiveReplay {

    private static final DWLiveReplay INSTANCE = new DWLiveReplay();

    public static DWLiveReplay getInstance() {
        return INSTANCE;
    }

    public void startLogin(ReplayLoginInfo loginInfo, DWLiveReplayLoginListener listener) {
        listener.onException(new DWLiveException("回放服务不可用"));
    }
}
