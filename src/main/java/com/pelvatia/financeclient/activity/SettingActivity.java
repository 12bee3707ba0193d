/*
 * Settings screen. configViews binds every row to one click handler and registers on the default
 * EventBus. It shows the zhibo options only when AppUtil.isInUser() is true, and it labels the
 * language row from the stored "Key_Lang" tag, falling back to the device locale. Tapping either
 * checkbox writes "1" or "0" to SharedPreferencesUtil, and initInUser reads those keys back the
 * next time the screen opens. Picking a language stores the key and name, then starts a fresh task
 * in this package. onDestroy undoes the bus registration, and an UnregisterEvent closes the
 * screen.
 */
package com.pelvatia.financeclient.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.event.UnregisterEvent;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.utils.SharedPreferencesUtil;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.widget.PopupMenuLang;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置界面页面
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_lang;
    private ImageView iv_back;
    private TextView tv_exit_login;
    private TextView tv_account_safe;
    private TextView tv_version;
    private TextView tv_clear_cache;
    /**
     * Row holding the zhibo checkboxes; it starts hidden and is shown only when AppUtil.isInUser()
     * is true.
     */
    RelativeLayout zhibo_rl;
    /**
     * Divider shown and hidden together with zhibo_rl.
     */
    View zhibo_dividor;

    /**
     * Checked state mirrors the "1"/"0" strings stored under "zhibo_private" and "zhibo_public".
     */
    CheckBox checkbox_private, checkbox_public;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void configViews() {
        tv_lang = findViewById(R.id.tv_lang);
        tv_lang.setOnClickListener(this);

        iv_back = findViewById(R.id.iv_back);
        tv_exit_login = findViewById(R.id.tv_exit_login);
        tv_account_safe = findViewById(R.id.tv_account_safe);
        tv_version = findViewById(R.id.tv_version);
        tv_clear_cache = findViewById(R.id.tv_clear_cache);
        zhibo_rl = findViewById(R.id.zhibo_rl);
        zhibo_dividor = findViewById(R.id.zhibo_dividor);
        checkbox_private = findViewById(R.id.checkbox_private);
        checkbox_public = findViewById(R.id.checkbox_public);

        tv_exit_login.setOnClickListener(this);
        tv_account_safe.setOnClickListener(this);
        tv_version.setOnClickListener(this);
        tv_clear_cache.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        checkbox_public.setOnClickListener(this);
        checkbox_private.setOnClickListener(this);

        // Paired with the unregister in onDestroy; without this the @Subscribe method below never
        // receives UnregisterEvent.
        EventBus.getDefault().register(this);

        initInUser();

        // Every use of the singleton in this class calls init with the application context right
        // before reading or writing.
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        sharedPreferencesUtil.init(getApplicationContext());
        String lang = sharedPreferencesUtil.getString("Key_Lang", null);
        if (lang == null) {
            // With no stored choice, the device locale's BCP 47 tag is used instead, e.g. "zh-CN"
            // or "en-US".
            lang = Locale.getDefault().toLanguageTag();
        }

        // Only an exact match with "zh-CN" shows the simplified label; any other tag, such as
        // "en-US" or "zh-TW", shows lang_cn_rtw.
        if (Locale.SIMPLIFIED_CHINESE.toLanguageTag().equals(lang)) {
            tv_lang.setText(getString(R.string.lang_cn_simple));
        } else {
            tv_lang.setText(getString(R.string.lang_cn_rtw));
        }
    }

    /**
     * Hides the row first, then shows it and restores both boxes only for an in-user. Any stored
     * value other than "1", including a missing one, leaves the box unchecked, because the
     * comparison is "1".equals(value).
     */
    private void initInUser() {
        zhibo_dividor.setVisibility(View.GONE);
        zhibo_rl.setVisibility(View.GONE);
        if (AppUtil.isInUser()) {

            zhibo_dividor.setVisibility(View.VISIBLE);
            zhibo_rl.setVisibility(View.VISIBLE);

            SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
            sharedPreferencesUtil.init(getApplicationContext());
            String checked_private = sharedPreferencesUtil.getString("zhibo_private");
            if ("1".equals(checked_private)) {
                checkbox_private.setChecked(true);
            } else {
                checkbox_private.setChecked(false);
            }

            String checked_public = sharedPreferencesUtil.getString("zhibo_public");
            if ("1".equals(checked_public)) {
                checkbox_public.setChecked(true);
            } else {
                checkbox_public.setChecked(false);
            }
        }
    }

    @Override
    public void initDatas() {

    }

    @Override
    protected void onDestroy() {
        // Matches the register in configViews so the bus stops delivering to this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_lang: {
                showLangPopup();
                break;
            }

            // CheckBox toggles itself before onClick runs, so isChecked() inside setPrivateValue
            // already reports the new state to save.
            case R.id.checkbox_private: {

                setPrivateValue();

                break;
            }

            // Same as the private box: the toggled state is saved immediately on each tap.
            case R.id.checkbox_public: {

                setPublicValue();

                break;
            }

            case R.id.iv_back: {
                finish();
                break;
            }
            // Clears the login state through AppUtil and reports RESULT_OK to the activity that
            // started this one before closing.
            case R.id.tv_exit_login:
                AppUtil.getInstance().removeLoginStatus();
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_account_safe:
                startActivity(new Intent(this, AcountSafeActivity.class));
                break;
            case R.id.tv_version:

                startActivity(new Intent(this, VersionActivity.class));
                break;
            case R.id.tv_clear_cache: {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong(SettingActivity.this, getString(R.string.clean_cache_ok));
                    }
                }, 1000);
            }
            break;
            default:
                break;
        }

    }

    /**
     * Stores "1" when checked and "0" otherwise under "zhibo_public"; initInUser treats only "1"
     * as checked.
     */
    private void setPublicValue() {

        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        sharedPreferencesUtil.init(getApplicationContext());

        sharedPreferencesUtil.putString("zhibo_public",
                checkbox_public.isChecked() ? "1" : "0"
        );

    }

    /**
     * Stores "1" when checked and "0" otherwise under "zhibo_private", the key initInUser reads
     * back.
     */
    private void setPrivateValue() {
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        sharedPreferencesUtil.init(getApplicationContext());

        sharedPreferencesUtil.putString("zhibo_private",
                checkbox_private.isChecked() ? "1" : "0"
        );

    }

    /**
     * Delivered on the main thread whenever an UnregisterEvent is posted while registered; it just
     * closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unregister(UnregisterEvent event) {
        finish();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    private void showLangPopup() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Popup is 100 dp wide, converted to pixels, and anchored to the language row; the
        // callback receives the chosen key and its display name.
        new PopupMenuLang().showPopup(this, DensityUtil.dp2px(this, 100), tv_lang, new PopupMenuLang.IChoiceListener() {
            @Override
            public void choice(int index, String key, String value) {

                tv_lang.setText(value);

                SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
                sharedPreferencesUtil.init(getApplicationContext());
                // "Key_Lang" is the tag configViews compares against "zh-CN", so the new label
                // survives reopening the screen.
                sharedPreferencesUtil.putString("Key_Lang", key);
                sharedPreferencesUtil.putString("Key_Lang_Name", value);

                //语言设置完成后，需要重启应用
                Intent intent = new Intent();
                // Implicit ACTION_VIEW intent restricted to this package. CLEAR_TASK combined with
                // NEW_TASK discards the current task, so whichever activity of the package handles
                // it starts fresh under the new language.
                intent.setAction(Intent.ACTION_VIEW);
                intent.setPackage(getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

        });
    }
}
