/*
 * Presents the activity_modify_password form and submits it through
 * UserPresenter.doModifyPassword. Both fields must be non-empty before the map with "oldPassword"
 * and "newPassword" is built. On success a fixed toast is shown and the screen stays open; onError
 * adds nothing beyond the base class handling.
 */
package com.pelvatia.financeclient.activity;

import android.text.TextUtils;
import android.view.View;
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
public class MyFocusActivity extends BaseMvpActivity<UserView, UserPresenter> implements UserView, View.OnClickListener {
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
                // Validation stops at the first empty field, so an empty current password is
                // reported before the new one is checked.
                if (TextUtils.isEmpty(now_password)) {
                    ToastUtil.showLong(this, "原密码不能为空");
                    return;
                }

                String new_password = et_new_password.getText().toString();
                if (TextUtils.isEmpty(new_password)) {
                    ToastUtil.showLong(this, "新密码不能为空");
                    return;
                }

                // Keys match those sent by ModifyPasswordActivity, so both screens call the
                // presenter with the same request shape.
                Map<String, String> map = new HashMap<>();
                map.put("oldPassword", now_password);
                map.put("newPassword", new_password);
                mPresenter.doModifyPassword(map);
                break;
        }
    }

    @Override
    public void onSuccess(MvpParam param) {
        super.onSuccess(param);
        // The screen stays open after success, and the fields are not cleared, so they keep the
        // values just submitted.
        ToastUtil.showLong(this, "密码修改成功");
    }

    @Override
    public void onError(MvpParam param) {
        super.onError(param);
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
