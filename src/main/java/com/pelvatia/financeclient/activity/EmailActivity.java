/*
 * Binds an email address to the logged-in account in two steps: request a code for the typed
 * address, then submit the address with the code. Both requests go through the presenter, and
 * their results come back through onSuccess or onError. The bindingRequested flag, set before each
 * request, tells onSuccess whether the result belongs to a bind, in which case the address read at
 * that time goes into the cached user.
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
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.utils.ViewUtil;

import java.util.HashMap;
import java.util.Map;

public class EmailActivity extends BaseMvpActivity<UserView, UserPresenter> implements UserView
        , View.OnClickListener{

    private ImageView iv_back;
    private ImageView iv_clear;
    private EditText et_email;
    private EditText et_sms_code;
    private TextView tv_get_sms_code;
    private TextView tv_code_tip;
    private TextView tv_submit;
    /**
     * Holds the address as read at the last click, so onSuccess stores what was submitted even if
     * the field was edited since.
     */
    String email;
    /**
     * True only when the latest request was a bind. Sending a code resets it, so a code result
     * never changes the cached email.
     */
    private boolean bindingRequested;

    @Override
    protected void initViewAndData() {

        iv_back = findViewById(R.id.iv_back);
        et_email = findViewById(R.id.et_email);
        et_sms_code = findViewById(R.id.et_sms_code);
        tv_get_sms_code = findViewById(R.id.tv_get_sms_code);
        tv_code_tip = findViewById(R.id.tv_code_tip);
        iv_clear = findViewById(R.id.iv_clear);
        tv_submit = findViewById(R.id.tv_submit);

        tv_get_sms_code.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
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
            case R.id.iv_clear:
                et_email.setText("");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                email = et_email.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    ToastUtil.showLong(EmailActivity.this, "邮箱地址不能为空");
                    return;
                }
                String code = et_sms_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showLong(EmailActivity.this, "验证码不能为空");
                    return;
                }
                Map<String, String> map = new HashMap();
                map.put("email", email);
                map.put("code", code);
                bindingRequested = true;
                mPresenter.bindingEmail(map);
                break;
            case R.id.tv_get_sms_code:
                email = et_email.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    ToastUtil.showLong(EmailActivity.this, "邮箱地址不能为空");
                    return;
                }

                // The send-code button is disabled before the request is sent, which blocks
                // repeated taps while it runs.
                ViewUtil.disableButton(EmailActivity.this, tv_get_sms_code);

                Map<String, String> map1 = new HashMap();
                map1.put("email", email);
                bindingRequested = false;
                mPresenter.getEmailCode(map1);

                break;
        }
    }

    @Override
    public void onSuccess(MvpParam param) {
        super.onSuccess(param);
        if (param != null) {
            // Both sending the code and binding end here. Only after a bind that succeeded is the
            // entered address written to the cached user; either way the user info is reloaded.
            if (bindingRequested && param.getInterfacesType() == MvpParam.INTERFACES_TYPE_VERIFY_CODE_SUCCESS) {
                AppUtil.getInstance().getUser().setEmail(email);
            }
            // The server message from either step goes into the tip text.
            tv_code_tip.setText(param.getMsg());
            // The user info is reloaded after both steps, not only after a bind.
            AppUtil.getInstance().getUserInfo();
        }
    }

    @Override
    public void onError(MvpParam param) {
        // Unlike onSuccess, this does not call the base class; it shows the message both in the
        // tip text and as a toast.
        if (param != null) {
            tv_code_tip.setText(param.getMsg());
            ToastUtil.showLong(EmailActivity.this, param.getMsg());
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_email;
    }
}
