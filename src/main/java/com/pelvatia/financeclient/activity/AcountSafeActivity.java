/*
 * Shows the account-security screen: the phone number and email of the cached user, plus entries
 * to change the password, bind a phone, set an email, link third-party accounts and delete the
 * account. showInfo runs when the views are set up and again on every resume, so changes to the
 * cached user made while another screen was on top appear on return. Deleting the account goes
 * through a confirmation dialog and a UserImpl request. On success it posts an UnregisterEvent,
 * clears the local login and closes.
 */
package com.pelvatia.financeclient.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.event.UnregisterEvent;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.UserImpl;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.User;
import com.pelvatia.financeclient.net.module.UserResp;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.widget.RepeatShengHeDialog;

import org.greenrobot.eventbus.EventBus;

public class AcountSafeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_setting_password;
    private TextView tv_login_email;
    private TextView tv_username;
    private TextView tv_email;
    private TextView tv_acount_bind;
    private TextView tv_unregister;

    @Override
    public void configViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_setting_password = (TextView) findViewById(R.id.tv_setting_password);
        tv_login_email = (TextView) findViewById(R.id.tv_login_email);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_email = (TextView) findViewById(R.id.tv_email);

        tv_acount_bind = (TextView) findViewById(R.id.tv_acount_bind);
        tv_setting_password.setOnClickListener(this);
        tv_login_email.setOnClickListener(this);
        tv_username.setOnClickListener(this);
        tv_acount_bind.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_email.setOnClickListener(this);
        // The phone row has no field of its own and shares the username row's click case.
        this.findViewById(R.id.tv_bind_phone).setOnClickListener(this);

        showInfo();

        tv_unregister = (TextView) findViewById(R.id.tv_unregister);
        tv_unregister.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Refreshes the rows on return from a screen opened here, because the cached user may have
        // changed in the meantime.
        super.onResume();
        showInfo();
    }

    private void showInfo() {
        User user = AppUtil.getInstance().getUser();
        // Once a phone is bound, it replaces the username text and the row's compound drawables
        // are cleared.
        if (isBindPhone()) {
            tv_username.setText(user.getPhone());
            tv_username.setCompoundDrawables(null, null, null, null);
        }
        if (user != null) {
            // The email overwrites the row text only when non-empty. Otherwise the layout text
            // stays.
            if (!TextUtils.isEmpty(user.getEmail())) {
                tv_email.setText(user.getEmail());
            }
        }
    }


    /**
     * 判断是否绑定了手机号码
     */
    public boolean isBindPhone() {
        if (!TextUtils.isEmpty(AppUtil.getInstance().getUser().getPhone())) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_setting_password:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.tv_unregister:
                showUnresterConfirm();
                break;
            case R.id.tv_bind_phone:
            case R.id.tv_username:
                // The phone rows open BindPhoneActivity only while no phone is bound. Once bound,
                // tapping them does nothing.
                if (!isBindPhone()) {
                    startActivity(new Intent(this, BindPhoneActivity.class));
                }
                break;
            case R.id.tv_email:
            // Both email rows open the same screen.
            case R.id.tv_login_email:
                startActivity(new Intent(this, EmailActivity.class));
                break;
            case R.id.tv_acount_bind:
                startActivity(new Intent(this, AcountBindActivity.class));
                break;
        }
    }

    /**
     * 显示注销确认弹窗
     */
    private void showUnresterConfirm() {
        RepeatShengHeDialog unregisterDialog = new RepeatShengHeDialog(this);
        unregisterDialog.setTitle("请确定");
        unregisterDialog.setContent("一旦注销，该账号所关联的资料都会被删除，无法恢复！\n确定注销当前账号吗？");
        // The unregister request is sent only from confirm().
        unregisterDialog.configDialog(true, new RepeatShengHeDialog.IChoiceListener() {
            @Override
            public void confirm() {
                submitUnregister();
            }
        });
        unregisterDialog.setOkText("确定");
        unregisterDialog.setCancelText("取消");
        unregisterDialog.setOnlyShowSinlgeButton(false);
        unregisterDialog.show();
    }

    private void submitUnregister() {
        UserImpl<Response<UserResp>> userImpl = new UserImpl<>(new IDataCallback<Response<UserResp>>() {
            @Override
            public void onResponse(Response<UserResp> response) {
                // On success, EventBus subscribers are notified first. Then the toast shows, the
                // local login status is cleared and this screen closes. Any other response shows
                // the server's message and keeps the user signed in.
                if (response.isSuccess()) {
                    //通知账号已注销
                    UnregisterEvent event = new UnregisterEvent();
                    EventBus.getDefault().post(event);
                    ToastUtil.showLong(AcountSafeActivity.this, "账户已注销！");
                    AppUtil.getInstance().removeLoginStatus();
                    finish();

                } else {
                    ToastUtil.showShort(AcountSafeActivity.this, response.getMsg());
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                // onFailure leaves the local login untouched, so the user can retry from the same
                // screen.
                ToastUtil.showShort(AcountSafeActivity.this, "注销失败，请稍后重试");
            }
        });
        userImpl.unregisterUser();
    }


    @Override
    protected void initImmersionBar() {
        // As on the other screens, base setup runs first and then dark status-bar text is applied
        // through mImmersionBar.
        super.initImmersionBar();

        // 初始化沉浸式状态栏
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_acount_safe;
    }

    @Override
    public void initDatas() {
    }
}
