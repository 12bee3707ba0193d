// Plain stand-in for the CC live SDK's engine (com.bokecc.sdk.mobile.live.DWLiveEngine):
// init only records that it was called; it connects to nothing.
package com.bokecc.sdk.mobile.live;

import android.app.Application;

public class DWLiveEngine {

    private static DWLiveEngine instance;

    public static DWLiveEngine getInstance() {
        return instance;
    }

    public static void init(Application application, boolean debug) {
        instance = new DWLiveEngine();
    }
}
