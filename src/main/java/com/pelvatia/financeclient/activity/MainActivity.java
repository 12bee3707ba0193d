/*
 * Hosts the app's five bottom tabs and gates startup on a stored privacy-agreement flag. Until the
 * agreement is accepted, only the agreement dialog is shown. After acceptance, init3rd sets up the
 * networking, push, analytics and live SDKs, checkPermation requests runtime permissions once, and
 * a silent version check runs. checkAgreement is the shared entry point and leads to init3rd,
 * checkPermation and checkNewVersion in that order; hasCheck lets only the first automatic version
 * result through, and the static hasNewVersion publishes that result. onTabSelected keeps
 * current_fragment current so onActivityResult can forward results to it, and onKeyDown requires
 * two back presses within two seconds to exit.
 */
package com.pelvatia.financeclient.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.bean.VersionInfo;
import com.pelvatia.financeclient.fragment.ActivityFragment;
import com.pelvatia.financeclient.fragment.HomeFragment2022;
import com.pelvatia.financeclient.fragment.LiveVideoFragment;
import com.pelvatia.financeclient.fragment.MineFragment;
import com.pelvatia.financeclient.fragment.NewsFragment;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.UserImpl;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.HlpUtils;
import com.pelvatia.financeclient.utils.LogInterceptor;
import com.pelvatia.financeclient.utils.NetworkUtil;
import com.pelvatia.financeclient.utils.NewVersionUtil;
import com.pelvatia.financeclient.utils.SharedPreferencesUtil;
import com.pelvatia.financeclient.utils.UmengConfig;
import com.pelvatia.financeclient.widget.DialogAgreement;
import com.pelvatia.financeclient.widget.NavigateTabBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MainActivity extends BaseActivity implements NavigateTabBar.OnTabSelectedListener {
    /**
     * Set from NewVersionUtil.procVersion after a version response and reset to false in onCreate;
     * being static, it can be read by other classes without a reference to this activity.
     */
    public static boolean hasNewVersion = false;
    /**
     * Tab position requested by the launching intent under the "currentIndex" extra; 0 when the
     * extra is absent.
     */
    int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so whatever HlpUtils.setMyLang configures is already in
        // place when the base activity is created.
        HlpUtils.setMyLang(this);
        super.onCreate(savedInstanceState);
        // hasNewVersion is static and would otherwise carry a previous instance's result into this
        // one, so both flags start fresh here.
        hasNewVersion = false;
        hasCheck = false;
        // configViews also calls checkAgreement; showTip reuses one dialog instance, and hasCheck
        // lets only the first automatic version result produce a prompt.
        checkAgreement();
    }

    @Override
    public void configViews() {
        // mainTabBar must be bound before initTab, which adds tabs to it.
        mainTabBar = findViewById(R.id.mainTabBar);
        checkAgreement();
        initTab();
    }

    public String currentVideo;
    public List<String> videoSearchList;
    /**
     * Latest fragment reported by onTabSelected; onActivityResult forwards live-binding results to
     * it.
     */
    Fragment current_fragment;
    /**
     * The order of addTab calls defines the tab positions used elsewhere, such as
     * setCurrentSelectedTab(3) in onActivityResult. A nonzero "currentIndex" extra selects that
     * tab by default, while 0 leaves the bar's own default. The listener is attached last, after
     * all tabs exist.
     */
    public void initTab() {
        mainTabBar.addTab(HomeFragment2022.class, new NavigateTabBar.TabParam(R.mipmap.sy_def_icon, R.mipmap.sy_sel_icon, R.string.home));
        mainTabBar.addTab(NewsFragment.class, new NavigateTabBar.TabParam(R.mipmap.zx_def_icon, R.mipmap.zx_sel_icon, R.string.tab_news));
        mainTabBar.addTab(ActivityFragment.class, new NavigateTabBar.TabParam(R.mipmap.icon_ir_hui_normal, R.mipmap.icon_ir_hui_sel, R.string.tab_activity));
        mainTabBar.addTab(LiveVideoFragment.class, new NavigateTabBar.TabParam(R.mipmap.zb_del_icon, R.mipmap.zb_sel_icon, R.string.tab_roadshow));
        mainTabBar.addTab(MineFragment.class, new NavigateTabBar.TabParam(R.mipmap.wd_def_icon, R.mipmap.wd_sel_icon, R.string.tab_mine));

        currentIndex = getIntent().getIntExtra("currentIndex",0);
        if (currentIndex != 0){
            mainTabBar.setDefaultSelectedTab(currentIndex);
        }
        mainTabBar.setTabSelectListener(this);
    }

    public void setTab(int position){
        mainTabBar.setCurrentSelectedTab(position);

        mainTabBar.getCurrentSelectedTab();

    }

    @Override
    public void initDatas() {
        // Only a logged-in user gets a push alias; the alias is the member id, and 1000 is the
        // request sequence passed to JPush.
        if (AppUtil.getInstance().isLogin()) {
            JPushInterface.setAlias(MainActivity.this, 1000, AppUtil.getInstance().getUser().getMemberid());
            Log.i("getMemberid",AppUtil.getInstance().getUser().getMemberid());
        }

    }




    @Override
    public int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }


    /**
     * Preference keys: KeyAcceptAgreement holds "1" once the agreement dialog is accepted, and
     * KeyPermission holds "Done" once any permission result arrives.
     */
    private final String KeyAcceptAgreement = "KeyAcceptAgreement";
    private final String KeyPermission = "KeyPermission";

    /**
     * Created lazily by showTip and reused on later calls, so repeated agreement checks show the
     * same dialog.
     */
    DialogAgreement dialog;

    /**
     * Requests the listed permissions only when KeyPermission has never been written and the
     * device runs API 23 or later, where runtime requests exist; on older devices nothing is
     * requested. Either way it ends with a silent version check.
     */
    private void checkPermation() {
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        // The shared helper is initialised with the application context before each use, so this
        // method does not depend on an earlier init elsewhere.
        sharedPreferencesUtil.init(this.getApplicationContext());
        String hasAsked = sharedPreferencesUtil.getString(KeyPermission, null);
        if (hasAsked == null) {  //权限好像还没有问过
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 123 is not checked in onRequestPermissionsResult; any result marks
                // the request as done.
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_LOGS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.SET_DEBUG_APP,
                        Manifest.permission.SYSTEM_ALERT_WINDOW,
                        Manifest.permission.WRITE_APN_SETTINGS,
                        Manifest.permission.READ_CALENDAR,  // 添加日历
                        Manifest.permission.WRITE_CALENDAR,
                        Manifest.permission.REQUEST_INSTALL_PACKAGES
                }, 123);
            }
        }
        checkNewVersion(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Writes "Done" whatever was granted or denied and for any request code, so later launches
        // skip the permission request.
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        sharedPreferencesUtil.init(this.getApplicationContext());
        sharedPreferencesUtil.putString(KeyPermission, "Done");
    }

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always falls outside the two-second window.
     */
    private long mFirstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at t=10000 ms with mFirstTime 8500 gives 1500, which is within 2000, so
        // the activity finishes. A press at t=13000 instead gives 4500, so the hint is shown, the
        // time is recorded and true consumes the event.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            long mSecondTime = System.currentTimeMillis();
            if (mSecondTime - mFirstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mFirstTime = mSecondTime;
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The agreement counts as accepted only when the stored value is exactly "1". Null or any
     * other value shows the dialog, and init3rd and checkPermation are then deferred to its accept
     * callback.
     */
    private void checkAgreement() {
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        sharedPreferencesUtil.init(this.getApplicationContext());
        String hasAccepted = sharedPreferencesUtil.getString(KeyAcceptAgreement, null);

        if (!"1".equals(hasAccepted)) {  //隐私协议还没有同意
            showTip();
        } else {
            init3rd();
            checkPermation();
        }
    }

    /**
     * True once an automatic version result has been handed to NewVersionUtil; reset in onCreate.
     */
    boolean hasCheck = false;

    /**
     * userCheck marks a check the user asked for: it bypasses hasCheck, so every user check
     * reaches NewVersionUtil, and it enables the error toast on request failure. Without a network
     * the method returns at once with no feedback, even when userCheck is true.
     */
    public void checkNewVersion(boolean userCheck) {
        if (!NetworkUtil.isNetworkOk(this)) {
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        // The "t" parameter carries the current time in milliseconds.
        paramMap.put("t", new Date().getTime() + "");

        UserImpl userimpl = new UserImpl<Response<VersionInfo>>(new IDataCallback<Response<VersionInfo>>() {
            @Override
            public void onResponse(Response<VersionInfo> versionResponse) {
                // A success response without data and an unsuccessful response both show the error
                // toast, even for automatic checks; only failures reaching onFailure stay silent
                // unless the user asked.
                if (versionResponse.isSuccess()) {
                    VersionInfo versionInfo = versionResponse.data;

                    if (versionInfo != null) {
                        // Example: the first automatic result sets hasCheck and runs procVersion.
                        // A second automatic result is then ignored, while a later call with
                        // userCheck true still runs procVersion.
                        if (!hasCheck || userCheck) {
                            hasCheck = true;
                            NewVersionUtil newVersionUtil = new NewVersionUtil(MainActivity.this, versionInfo);
                            hasNewVersion = newVersionUtil.procVersion(false, userCheck);
                        }
                    } else {
                        HlpUtils.showToast(MainActivity.this.getApplicationContext(), getString(R.string.new_version_check_error));
                    }
                } else {
                    HlpUtils.showToast(MainActivity.this.getApplicationContext(), getString(R.string.new_version_check_error));
                }
            }

            @Override
            public void onFailure(IFailure responseFailure) {
                if (userCheck) {
                    HlpUtils.showToast(MainActivity.this.getApplicationContext(), getString(R.string.new_version_check_error));
                }
            }
        });
        userimpl.getVersionInfo(paramMap);
    }

    private void showTip() {
        // The dialog and its accept/reject listener are built only once; later calls just show it
        // again.
        if (dialog == null) {
            dialog = new DialogAgreement(this);
            dialog.configDialog(false, new DialogAgreement.IChoiceListener() {
                @Override
                public void accept() {
                    SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
                    sharedPreferencesUtil.init(MainActivity.this.getApplicationContext());
                    // The flag is stored before init3rd and checkPermation run, so the next
                    // checkAgreement goes straight to initialisation.
                    sharedPreferencesUtil.putString(KeyAcceptAgreement, "1");
                    init3rd();
                    checkPermation();
                }

                @Override
                public void reject() {
                    // Rejecting closes this activity without storing a flag, so the dialog appears
                    // again on the next launch.
                    MainActivity.this.finish();
                }
            });
            dialog.setOnlyShowSinlgeButton(true);
            dialog.show();
        } else {
            dialog.show();
        }
    }

    private void init3rd() {
        // Shared HTTP client with 10-second connect, read and write timeouts, request logging
        // through LogInterceptor and no automatic retry on connection failure; initClient installs
        // it in OkHttpUtils.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LogInterceptor())
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)//不允许重连
                .build();
        OkHttpUtils.initClient(client);

        //初始化 极光推送
        try {
            // JPush and Umeng each sit in their own try block, so an exception from one is printed
            // and the rest of the initialisation still runs.
            JPushInterface.setDebugMode(false);
            JPushInterface.init(getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //初始化 友盟
        try {
            UmengConfig.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 初始化 直播
        if (DWLiveEngine.getInstance() == null) {
            // The live engine is initialised only when getInstance returns null, so repeated
            // init3rd calls leave an existing engine in place.
            DWLiveEngine.init(getApplication(), true);
        }

    }

    /**
     * Request codes for activities started for a result; of these, only
     * RequestCode_Bind4LiveActivity is examined in onActivityResult below.
     */
    public final static int RequestCode_SETTING = 0x1101;
    public final static int RequestCode_SHOWVIPDIALOG = 0xEEEC;
    public final static int RequestCode_Login = 0xEEED;
    public final static int RequestCode_Bind4LiveActivity = 0xEEEE;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled here. The unbraced if covers just the forwarding
        // block, so the "register" check below runs for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCode_Bind4LiveActivity)
                if (current_fragment != null) {
                    current_fragment.onActivityResult(requestCode, resultCode, data);
                }
            if (data != null && data.getBooleanExtra("register",false)) {
                // Switches to tab position 3 after a result carrying register=true.
                mainTabBar.setCurrentSelectedTab(3);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTabSelected(NavigateTabBar.ViewHolder holder, Fragment fragment) {
        current_fragment = fragment;
    }

    NavigateTabBar mainTabBar;

    @Override
    public void onBackPressed() {
        // Skips the default back handling while the activity is already finishing.
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .init();
    }
}
