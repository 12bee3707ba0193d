/*
 * Lets the user change the password by reading the current and new values from two fields and
 * sending them to UserPresenter.doModifyPassword under the keys "oldPassword" and "newPassword".
 * The reply arrives in onSuccess or onError. onSuccess shows the response message at the top and
 * closes the screen; onError shows the message and keeps the screen open for another try.
 */
package com.pelvatia.financeclient.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.user.UserPresenter;
import com.pelvatia.financeclient.activity.user.UserView;
import com.pelvatia.financeclient.mvp.BaseMvpActivity;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件描述：修改密码
 */
public class ModifyPasswordActivity extends BaseMvpActivity<UserView, UserPresenter> implements UserView, View.OnClickListener {
    private ImageView iv_back;
    private EditText et_now_password, et_new_password;
    private TextView tv_submit;

    @Override
    protected int layoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initViewAndData() {
        iv_back = (ImageView) findViewById(R.id.iv_back);

        et_now_password = (EditText) findViewById(R.id.et_now_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);

        iv_back.setOnClickListener(this);
    }

    @Override
    public UserPresenter initPresenter() {
        return new UserPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                String now_password = et_now_password.getText().toString();
                String new_password = et_new_password.getText().toString();
                // Only an empty new password blocks submission; the current password is sent as
                // typed, possibly empty.
                if (TextUtils.isEmpty(new_password)) {
                    ToastUtil.showLong(this, "新密码不能为空");
                    return;
                }

                Map<String, String> map = new HashMap<>();
                map.put("oldPassword", now_password);
                map.put("newPassword", new_password);

                // The soft keyboard is hidden with the clicked view's window token before the
                // request is sent.
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                mPresenter.doModifyPassword(map);
                break;
        }
    }

    @Override
    public void onSuccess(MvpParam param) {
        super.onSuccess(param);
        // The toast text comes from param.getMsg(), so the message shown is the one carried by the
        // response.
        ToastUtil.showLong(this, param.getMsg(), Gravity.TOP);
        finish();
    }

    @Override
    public void onError(MvpParam param) {
        super.onError(param);
        ToastUtil.showLong(this, param.getMsg(), Gravity.TOP);
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .init();
    }
}
