package com.pelvatia.financeclient.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.bean.VersionInfo;

/**
 * Compares the installed app with the latest version from the server and tells the user about a
 * newer one: a dialog whose update button opens the download address in the browser.
 */
public class NewVersionUtil {

    private final Activity mActivity;
    private final VersionInfo mVersionInfo;

    public NewVersionUtil(Activity activity, VersionInfo versionInfo) {
        mActivity = activity;
        mVersionInfo = versionInfo;
    }

    /**
     * Returns whether the server has a newer version. Unless silent, a newer version is shown in
     * a dialog; a user-started check (userCheck) also tells the user when the app is up to date.
     */
    public boolean procVersion(boolean silent, boolean userCheck) {
        boolean hasNew = isNewer();
        if (silent || mActivity.isFinishing()) {
            return hasNew;
        }
        if (hasNew) {
            showUpdateDialog();
        } else if (userCheck) {
            Toast.makeText(mActivity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
        return hasNew;
    }

    private boolean isNewer() {
        PackageInfo packageInfo;
        try {
            packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        // The version code decides; a server without one is compared by version name.
        if (mVersionInfo.getVersionCode() > 0) {
            return mVersionInfo.getVersionCode() > packageInfo.versionCode;
        }
        return compareVersionName(mVersionInfo.getVersionName(), packageInfo.versionName) > 0;
    }

    /** Compares dotted names part by part as numbers: "1.10" is newer than "1.9". */
    private static int compareVersionName(String a, String b) {
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return 0;
        }
        String[] partsA = a.split("\\.");
        String[] partsB = b.split("\\.");
        for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
            int diff = toNumber(partsA, i) - toNumber(partsB, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int toNumber(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[index].replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showUpdateDialog() {
        String message = "发现新版本 " + mVersionInfo.getVersionName();
        if (!TextUtils.isEmpty(mVersionInfo.getContent())) {
            message += "\n" + mVersionInfo.getContent();
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.home_version_update)
                .setMessage(message)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = mVersionInfo.getUrl();
                        if (TextUtils.isEmpty(url)) {
                            Toast.makeText(mActivity, "下载地址为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                            mActivity.startActivity(intent);
                        } else {
                            Toast.makeText(mActivity, "没有可打开下载地址的应用", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }
}
