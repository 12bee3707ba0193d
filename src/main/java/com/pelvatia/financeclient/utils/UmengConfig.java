package com.pelvatia.financeclient.utils;

import com.umeng.socialize.utils.DeviceConfigInternal;

/**
 * Sets up the Umeng SDK once the privacy agreement is accepted: hands it the application context.
 */
public class UmengConfig {

    private static final UmengConfig INSTANCE = new UmengConfig();

    private UmengConfig() {
    }

    public static UmengConfig getInstance() {
        return INSTANCE;
    }

    public void init() {
        DeviceConfigInternal.context = AppUtil.getInstance().getAppContext();
    }
}
