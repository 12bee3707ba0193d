package com.pelvatia.financeclient.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

/**
 * Route guidance to a meeting address: in the Gaode (AMap) app when it is installed, otherwise
 * on the map's web page in a browser.
 */
public class OpenMapUtil {

    private static final String GAODE_PACKAGE = "com.autonavi.minimap";

    public static boolean haveGaodeMap(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GAODE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Route from (fromLat, fromLng) to (toLat, toLng) named address, in the Gaode app. */
    public static void openGaodeMapToGuide(Context context, double fromLat, double fromLng,
                                           double toLat, double toLng, String address) {
        Uri uri = Uri.parse("amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + "&slat=" + fromLat + "&slon=" + fromLng + "&sname=" + Uri.encode("我的位置")
                + "&dlat=" + toLat + "&dlon=" + toLng + "&dname=" + Uri.encode(address == null ? "" : address)
                + "&dev=0&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(GAODE_PACKAGE);
        start(context, intent);
    }

    /** Navigation to (lat, lng) named address, on the map's web page. */
    public static void openBrowserToGuide(Context context, double lat, double lng, String address) {
        Uri uri = Uri.parse("https://uri.amap.com/navigation?to=" + lng + "," + lat + ","
                + Uri.encode(address == null ? "" : address) + "&mode=car&src=" + context.getPackageName());
        start(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    private static void start(Context context, Intent intent) {
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "没有可打开地图的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
