// Plain stand-in for the Umeng SDK's DeviceConfigInternal (com.umeng.socialize.utils):
// only the static context the code reads. Nothing sets it, so it stays null.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfigInternal {

    public static Context context;
}
