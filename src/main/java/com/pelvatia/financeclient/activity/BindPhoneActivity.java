/*
 * Lets a signed-in user bind a phone number or email address to their account after proving
 * ownership with a verification code. initViewAndData wires the views and starts in phone mode
 * through changUi, which sets the isPhone flag that later controls validation messages and whether
 * the area code is sent. Requesting a code goes through a picture-captcha dialog and then the
 * presenter. Binding skips the presenter: it calls UserImpl directly, stores the returned user and
 * returns to MainActivity. Presenter results come back through onSuccess, which can close the
 * screen with RESULT_OK.
 */
package com.pelvatia.financeclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.user.UserPresenter;
import com.pelvatia.financeclient.activity.user.UserView;
import com.pelvatia.financeclient.mvp.BaseMvpActivity;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.UserImpl;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.User;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.utils.ViewUtil;
import com.pelvatia.financeclient.widget.DialogAgreement;
import com.pelvatia.financeclient.widget.PhoneAreaChoicePopupMenu;
import com.pelvatia.financeclient.widget.SmsPicVerifyCodeDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends BaseMvpActivity<UserView, UserPresenter> implements UserView, View.OnClickListener {
    CheckBox agree_checkBox;
    TextView has_agree;
    private ImageView iv_back;
    private EditText et_username;
    private TextView tv_get_sms_code;
    private ImageView iv_clear;
    private TextView tv_bind_phone;
    private TextView tv_choice_phonearea;
    private EditText et_sms_code;
    View phonearea_split_view;
    LinearLayout email_ll;
    LinearLayout phone_ll;
    View email_view;
    View phone_view;
    private TextView email_label_textView;
    private TextView phone_label_textView;
    /**
     * True in phone mode and false in email mode; set only by changUi and read by onClick to pick
     * toast wording and decide whether the area code goes into the bind request.
     */
    boolean isPhone;

    @Override
    protected int layoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initViewAndData() {
        agree_checkBox = findViewById(R.id.agree_checkBox);
        has_agree = findViewById(R.id.has_agree);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_username = (EditText) findViewById(R.id.et_username);
        et_sms_code = (EditText) findViewById(R.id.et_sms_code);
        tv_get_sms_code = (TextView) findViewById(R.id.tv_get_sms_code);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        tv_bind_phone = (TextView) findViewById(R.id.tv_bind_phone);
        tv_choice_phonearea = (TextView) findViewById(R.id.tv_choice_phonearea);
        phonearea_split_view = findViewById(R.id.phonearea_split_view);
        email_label_textView = (TextView) findViewById(R.id.email_label_textView);
        phone_label_textView = (TextView) findViewById(R.id.phone_label_textView);
        tv_get_sms_code.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        tv_bind_phone.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_choice_phonearea.setOnClickListener(this);

        email_ll = (LinearLayout) findViewById(R.id.email_ll);
        phone_ll = (LinearLayout) findViewById(R.id.phone_ll);
        email_ll.setOnClickListener(this);
        phone_ll.setOnClickListener(this);
        email_view = findViewById(R.id.email_view);
        phone_view = findViewById(R.id.phone_view);
        // Phone mode is the starting state, so isPhone is true and the area-code selector is
        // visible before any tab is tapped.
        changUi(R.id.phone_ll);
        setupHasAgree();
    }


    /**
     * Turns the agreement string into clickable links; setMovementMethod lets link spans receive
     * taps, and the focus and click flags are cleared afterwards because setting a movement method
     * switches them on.
     */
    private void setupHasAgree() {
        String string = getResources().getString(R.string.has_agreement);
        has_agree.setText(DialogAgreement.getClickableHtml(BindPhoneActivity.this, string));
        has_agree.setMovementMethod(LinkMovementMethod.getInstance());
        has_agree.setFocusable(false);
        has_agree.setClickable(false);
        has_agree.setLongClickable(false);
    }

    @Override
    public UserPresenter initPresenter() {
        return new UserPresenter();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.phone_ll:
                changUi(R.id.phone_ll);
                break;
            case R.id.email_ll:
                changUi(R.id.email_ll);

                break;
            case R.id.tv_choice_phonearea:
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // The popup is as wide as the screen in pixels minus 30dp converted to pixels; the
                // chosen area string replaces the selector's text and is read back when a request
                // is built.
                new PhoneAreaChoicePopupMenu().showPopup(BindPhoneActivity.this, displayMetrics.widthPixels - DensityUtil.dp2px(BindPhoneActivity.this, 30.0f), tv_choice_phonearea,
                        new PhoneAreaChoicePopupMenu.IChoiceListener() {
                            @Override
                            public void choice(String area) {
                                tv_choice_phonearea.setText(area);
                            }
                        });
                break;
            case R.id.tv_get_sms_code:
                // The input is captured once, when the button is clicked, so edits made while the
                // captcha dialog is open do not change the number or email sent.
                final String username = et_username.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    // Empty input stops here with a message chosen by isPhone, before any dialog
                    // or network call.
                    ToastUtil.showLong(this, !isPhone ? "邮箱不能为空" : "手机号码不能为空");
                    return;
                }
                // The dialog hands back its own session id and the captcha text the user typed;
                // both go to the server with the target so the code request can be checked against
                // the captcha.
                SmsPicVerifyCodeDialog.showSmsPicVerifyCodeDialog(this, new SmsPicVerifyCodeDialog.Callback() {
                    @Override
                    public void callback(final SmsPicVerifyCodeDialog dialog, String sessionId, String verifyCode) {
                        Map<String, String> map = new HashMap<>();
                        map.put("phone", username);
                        map.put("verifyCode", verifyCode);
                        map.put("sessionId", sessionId);
                        try {
                            // The area code is URL-encoded as UTF-8. Java requires every runtime
                            // to support UTF-8, so the catch is not expected to run; if it did,
                            // the map would simply have no "phonepre" key. Unlike binding, this is
                            // added in both modes.
                            map.put("phonepre", URLEncoder.encode(tv_choice_phonearea.getText().toString(), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // On success the get-code button goes through ViewUtil.disableButton and
                        // the captcha dialog is closed. fail does nothing, so the dialog stays
                        // open and the user can try again.
                        mPresenter.getVerificationCodeWithCallback(map, new UserPresenter.CallBack() {
                            @Override
                            public void success() {
                                ViewUtil.disableButton(BindPhoneActivity.this, tv_get_sms_code);
                                if (dialog != null) {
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
                et_username.setText("");
                break;
            // Checks run in a fixed order: target, then code, then the agreement checkbox. The
            // first failure shows a toast and returns, so the user sees only one message at a
            // time.
            case R.id.tv_bind_phone:
                String username1 = et_username.getText().toString();
                if (TextUtils.isEmpty(username1)) {
                    ToastUtil.showLong(this, !isPhone ? "邮箱不能为空" : "手机号码不能为空");
                    return;
                }
                String code = et_sms_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showLong(this, "验证码不能为空");
                    return;
                }
                if (!agree_checkBox.isChecked()) {
                    ToastUtil.showLong(this, "请勾选：我已阅读并同意《服务条款》和《隐私政策》");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("phone", username1);
                map.put("code", code);
                // In email mode only "phone" (which then holds the email) and "code" are sent; the
                // area code is added only in phone mode.
                if (isPhone) {
                    try {
                        map.put("phonepre", URLEncoder.encode(tv_choice_phonearea.getText().toString(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // The request is sent straight through UserImpl with its own callback, so this
                // result never reaches onSuccess or onError below.
                new UserImpl<Response<User>>(new IDataCallback<Response<User>>() {

                    @Override
                    public void onResponse(Response<User> response) {
                        // A successful response with no data does nothing: no toast and no
                        // navigation.
                        if (response.isSuccess()) {
                            if (response.getData() != null) {
                                // The returned user is stored in AppUtil before MainActivity
                                // starts, so the next screen reads the updated account.
                                AppUtil.getInstance().setUser(response.getData());
                                Intent intent = new Intent(BindPhoneActivity.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除MainActivity之上的activity
                                startActivity(intent);
                                ToastUtil.showShort(BindPhoneActivity.this, "手机号绑定成功");
                                finish();
                            }
                        } else {
                            ToastUtil.showShort(BindPhoneActivity.this, response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(IFailure error) {
                        // Reached on transport failure, as opposed to a server-side rejection,
                        // which shows the server's own message.
                        ToastUtil.showShort(BindPhoneActivity.this, "绑定失败，请检查网络后重试");
                    }
                }).bindPhone(map);

                break;

        }

    }

    /**
     * Any id other than phone_ll selects email mode. Each mode sets the flag, swaps the highlight
     * between the two indicator bars and labels, shows or hides the area code and its divider, and
     * changes the hint and keyboard type. Text already typed is kept.
     */
    private void changUi(int viewId) {
        if (viewId == R.id.phone_ll) {
            isPhone = true;
            email_view.setBackgroundColor(getResources().getColor(R.color.color_gray_light));
            phone_view.setBackgroundColor(getResources().getColor(R.color.color_blue));
            phone_label_textView.setTextColor(getResources().getColor(R.color.color_blue));
            email_label_textView.setTextColor(getResources().getColor(R.color.color_gray));
            tv_choice_phonearea.setVisibility(View.VISIBLE);
            phonearea_split_view.setVisibility(View.VISIBLE);
            et_username.setHint("请输入手机号码");
            et_username.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            isPhone = false;
            email_view.setBackgroundColor(getResources().getColor(R.color.color_blue));
            phone_view.setBackgroundColor(getResources().getColor(R.color.color_gray_light));
            phone_label_textView.setTextColor(getResources().getColor(R.color.color_gray));
            email_label_textView.setTextColor(getResources().getColor(R.color.color_blue));
            tv_choice_phonearea.setVisibility(View.GONE);
            phonearea_split_view.setVisibility(View.GONE);
            et_username.setHint("请输入电子邮箱");
            et_username.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
    }

    /**
     * Handles presenter results. A login-success type shows its message, returns RESULT_OK to the
     * caller and closes the screen. Any other result only shows a toast when it carries a
     * non-empty message.
     */
    @Override
    public void onSuccess(MvpParam mvpParam) {
        super.onSuccess(mvpParam);
        if (mvpParam == null) return;
        if (mvpParam.getInterfacesType() == MvpParam.INTERFACES_TYPE_LOGIN_SUCCESS) {
            ToastUtil.showLong(this, mvpParam.getMsg());
            setResult(Activity.RESULT_OK);
            finish();
        } else if (!TextUtils.isEmpty(mvpParam.getMsg())) {
            ToastUtil.showLong(this, mvpParam.getMsg());
        }
    }

    @Override
    public void onError(MvpParam mvpParam) {
        super.onError(mvpParam);
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    public void bindPhone() {

    }
}
