/*
 * Shows the app version with a back button, opens the crash file list on a long press of the
 * version text, and checks for a newer release on demand. The check runs only when there is a
 * network, asks UserImpl.getVersionInfo for version info, and hands a returned VersionInfo to
 * NewVersionUtil. Every other outcome shows an error toast.
 */
package com.pelvatia.financeclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.bean.VersionInfo;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.UserImpl;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.ui.CrashFileListActivity;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.HlpUtils;
import com.pelvatia.financeclient.utils.NetworkUtil;
import com.pelvatia.financeclient.utils.NewVersionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VersionActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_version_name;
    ImageView logo_imageView;

    @Override
    public void configViews() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_version_name = findViewById(R.id.tv_version_name);
        tv_version_name.setText(AppUtil.getInstance().getVerName());
        logo_imageView = findViewById(R.id.logo_imageView);
        // A long press on the version label opens CrashFileListActivity.
        tv_version_name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(VersionActivity.this, CrashFileListActivity.class);
                startActivity(intent);
                return false;
            }
        });

        checkNewVersion_textView = findViewById(R.id.checkNewVersion_textView);
        checkNewVersion_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNewVersion();
            }
        });
    }

    @Override
    public void initDatas() {

    }

    /**
     * Set in configViews; its click starts checkNewVersion.
     */
    TextView checkNewVersion_textView;
    /**
     * Sends the version request only when NetworkUtil reports a connection; otherwise a toast is
     * shown and nothing is sent.
     */
    private void checkNewVersion() {
        if (NetworkUtil.isNetworkOk(VersionActivity.this)) {
            Map<String,String> params = new HashMap<String,String>();
            // Adds the current time in milliseconds as "t", so each request has a distinct query.
            params.put("t", "" + new Date().getTime());
            new UserImpl<Response<VersionInfo>>(new IDataCallback<Response<VersionInfo>>() {
                @Override
                public void onResponse(final Response<VersionInfo> resp) {
                    // A successful response with data goes to NewVersionUtil.procVersion. A
                    // success with null data and a failed response both show the same error toast.
                    if (resp.isSuccess()) {
                        final VersionInfo versionInfo = resp.data;
                        if (versionInfo != null) {
                            NewVersionUtil newVersionUtil = new NewVersionUtil(VersionActivity.this, versionInfo);
                            newVersionUtil.procVersion(false,true);
                        } else {
                            HlpUtils.showToast(getApplicationContext(),"新版本检测错误");
                        }

                    } else {
                        HlpUtils.showToast(getApplicationContext(),"新版本检测错误");
                    }
                }

                @Override
                public void onFailure(IFailure failure) {
                    HlpUtils.showToast(getApplicationContext(),"新版本检测错误");
                    // Besides the toast, the throwable is printed when the failure carries one.
                    if (failure.getThrowable() != null) failure.getThrowable().printStackTrace();
                }
            }).getVersionInfo(params);
        } else {
            HlpUtils.showToast(getApplicationContext(),"网络不给力啊！");
        }
    }


    @Override
    protected void initImmersionBar()
    {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true,0.2f).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_version;
    }
}
