/*
 * Resets a forgotten password through UserPresenter in two server steps. The first step requests
 * an SMS code and is gated by a picture-verification dialog. The second submits the new password
 * together with that code. Both requests send the phone number and the URL-encoded area code shown
 * in mTvPhoneArea. Results come back through onSuccess and onError: SMS-code results only show a
 * message, while any other success ends the activity with RESULT_OK and the phone number and area
 * code as extras.
 */
package com.pelvatia.financeclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.user.UserPresenter;
import com.pelvatia.financeclient.activity.user.UserView;
import com.pelvatia.financeclient.mvp.BaseMvpActivity;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.utils.HlpUtils;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.utils.ViewUtil;
import com.pelvatia.financeclient.widget.PhoneAreaChoicePopupMenu;
import com.pelvatia.financeclient.widget.SmsPicVerifyCodeDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码。 Activity。
 */
public class ForgetActivity extends BaseMvpActivity<UserView, UserPresenter> implements UserView, View.OnClickListener{

    private ImageView iv_back;
    private ImageView iv_clear;
    private ImageView iv_view_password;

    private EditText et_username;
    private EditText et_sms_code;
    private EditText et_password;
    private EditText et_password2;

    private TextView tv_get_sms_code;
    private TextView tv_submit;
    private TextView mTvPhoneArea;  //区号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initViewAndData() {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_username = (EditText) findViewById(R.id.et_username);
        et_sms_code = (EditText) findViewById(R.id.et_sms_code);
        tv_get_sms_code = (TextView) findViewById(R.id.tv_get_sms_code);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password2 = (EditText) findViewById(R.id.et_password2);
        iv_clear = (ImageView)findViewById(R.id.iv_clear);
        iv_view_password = (ImageView)findViewById(R.id.iv_view_password);
        tv_submit = (TextView)findViewById(R.id.tv_submit);
        mTvPhoneArea = (TextView)findViewById(R.id.tv_choice_phonearea);

        // All six clickable views route to onClick, which switches on the view id.
        tv_get_sms_code.setOnClickListener(this);
        iv_view_password.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        mTvPhoneArea.setOnClickListener(this);

        Intent intent= this.getIntent();
        // The phone field is prefilled from the "phone" extra of the launching intent. A missing
        // or empty extra leaves the field as the layout defines it.
        if (intent!=null){
            String username = intent.getStringExtra("phone");
            if(!HlpUtils.isEmpty(username)) {
                et_username.setText(username);
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Switches the status bar to dark text and icons.
        mImmersionBar.statusBarDarkFont(true,0.2f).init();
    }

    @Override
    public UserPresenter initPresenter() {
        return new UserPresenter();
    }

    @Override
    public void onSuccess(MvpParam mvpParam) {
        super.onSuccess(mvpParam);

        // Both SMS-code outcomes arrive here as successes with their own interface type. They only
        // toast the server message, if there is one, and return. As a result, only other interface
        // types reach the reset-success branch below.
        if(mvpParam.getInterfacesType() == MvpParam.INTERFACES_TYPE_VERIFY_CODE_SUCCESS
                || mvpParam.getInterfacesType() == MvpParam.INTERFACES_TYPE_VERIFY_CODE_FAIL) {

            if(!TextUtils.isEmpty(mvpParam.getMsg())) {
                ToastUtil.showLong(ForgetActivity.this, mvpParam.getMsg());
            }
            return;
        }

        ToastUtil.showShort(this, "重置密码成功！");
        // Reuses the launching intent as the result data, so its original extras travel back too.
        // "phone" is overwritten with the current field text and "phonepre" is set to the
        // displayed area code.
        Intent setPesIntent = getIntent();
        setPesIntent.putExtra("phonepre",mTvPhoneArea.getText().toString());
        setPesIntent.putExtra("phone",et_username.getText().toString());
        this.setResult(RESULT_OK, setPesIntent);
        finish();
    }

    @Override
    public void onError(MvpParam mvpParam) {
        super.onError(mvpParam);

        // Every error is shown as the prefix "失败：" followed by the presenter's message.
        ToastUtil.showLong(ForgetActivity.this, "失败：" + mvpParam.getMsg());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back://返回键
                finish();
                break;
            case R.id.tv_get_sms_code:
                // The number is captured as a final local at click time, so the dialog callback
                // sends that number even if the field is edited while the dialog is open.
                final String username1 = et_username.getText().toString();
                if(TextUtils.isEmpty(username1)){
                    ToastUtil.showLong(ForgetActivity.this, "手机号码不能为空");
                    return;
                }
                // The SMS request is not sent directly. The picture-verification dialog calls back
                // with its sessionId and the user's verifyCode, and only then is the presenter
                // asked for the SMS code.
                SmsPicVerifyCodeDialog.showSmsPicVerifyCodeDialog(ForgetActivity.this, new SmsPicVerifyCodeDialog.Callback() {
                    @Override
                    public void callback(final SmsPicVerifyCodeDialog dialog,final String sessionId,final String verifyCode) {

                        Map<String, String> param = new HashMap<>();
                        param.put("phone", username1);
                        param.put("verifyCode", verifyCode);
                        param.put("sessionId", sessionId);
                        try {
                            // The area code is percent-encoded, so a "+" in it becomes "%2B". If
                            // encoding throws, the catch only logs the error and phonepre is left
                            // out of the map.
                            param.put("phonepre",URLEncoder.encode(mTvPhoneArea.getText().toString(),"UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        mPresenter.getVerificationCodeWithCallback(param, new UserPresenter.CallBack() {
                            @Override
                            public void success() {
                                // On success the get-code button is passed to
                                // ViewUtil.disableButton and the dialog is closed. On failure
                                // nothing happens and the dialog stays open.
                                ViewUtil.disableButton(ForgetActivity.this, tv_get_sms_code);
                                if(dialog != null) {
                                    dialog.closeDialog();
                                }
                            }

                            @Override
                            public void fail() {

                            }
                        });
                    }
                });
                break;
            case R.id.iv_clear:
                // Clears only the phone number; the code and password fields keep their text.
                et_username.setText("");
                break;
            case R.id.iv_view_password://显示密码
                // Switches the first password field to plain-text display. The confirmation field
                // keeps its own transformation.
                et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;
            case R.id.tv_submit://提交
                final String username = et_username.getText().toString();
                // Checks run in this order: phone, SMS code, password, confirmation, then
                // equality. The first failure shows a toast and returns without any request; for
                // example, "abc" and "abd" pass every emptiness check but stop at the equality
                // check.
                if(TextUtils.isEmpty(username)){
                    ToastUtil.showLong(ForgetActivity.this, "手机号码不能为空");
                    return;
                }

                String vcode = et_sms_code.getText().toString();
                if(TextUtils.isEmpty(vcode)){
                    ToastUtil.showLong(ForgetActivity.this, "验证码不能为空");
                    return;
                }

                String password1 = et_password.getText().toString();
                if(TextUtils.isEmpty(password1)){
                    ToastUtil.showLong(ForgetActivity.this, "密码不能为空");
                    return;
                }

                String password2 = et_password2.getText().toString();
                if(TextUtils.isEmpty(password2)){
                    ToastUtil.showLong(ForgetActivity.this, "请再次输入密码");
                    return;
                }

                if(!password1.equals(password2)){
                    ToastUtil.showLong(ForgetActivity.this, "两次输入密码不同");
                    return;
                }

                // The reset request uses the keys phone, newPassword, code and phonepre. Here code
                // is the SMS code, not the sessionId/verifyCode pair from the picture check.
                Map<String, String> params = new HashMap<>();
                params.put("phone", username);
                params.put("newPassword", password1);
                params.put("code", vcode);
                try {
                    params.put("phonepre",URLEncoder.encode(mTvPhoneArea.getText().toString(),"UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                mPresenter.doForgetPassword(params);
                break;
            case R.id.tv_choice_phonearea:
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The popup width is the screen width in pixels minus DensityUtil.dp2px(this, 30),
                // and the popup is anchored to the area-code view. The chosen area replaces that
                // view's text, which both requests later read.
                PhoneAreaChoicePopupMenu popupMenu = new PhoneAreaChoicePopupMenu();
                popupMenu.showPopup(this, dm.widthPixels - DensityUtil.dp2px(this, 30), mTvPhoneArea, new PhoneAreaChoicePopupMenu.IChoiceListener() {
                    @Override
                    public void choice(String area) {
                        mTvPhoneArea.setText(area);
                    }
                });
                break;
        }
    }
}
