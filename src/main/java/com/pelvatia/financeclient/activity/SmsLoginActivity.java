/*
 * Code login screen for either a phone number or an email address. The two tabs call changUi,
 * which flips isPhone and swaps the colours, hint, input type and area-code picker visibility.
 * Requesting a code needs a non-empty number, then a picture verification dialog. The dialog's
 * session id and code go with the number and URL-encoded area code to
 * getVerificationCodeWithCallback. Login sends the code, the username and, in phone mode, the area
 * code through UserPresenter.userLogin. onSuccess closes the screen with RESULT_OK only for
 * INTERFACES_TYPE_LOGIN_SUCCESS.
 */
package com.pelvatia.financeclient.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.user.UserPresenter;
import com.pelvatia.financeclient.activity.user.UserView;
import com.pelvatia.financeclient.mvp.BaseMvpActivity;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.net.module.LoginParms;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.utils.ViewUtil;
import com.pelvatia.financeclient.widget.PhoneAreaChoicePopupMenu;
import com.pelvatia.financeclient.widget.SmsPicVerifyCodeDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SmsLoginActivity extends BaseMvpActivity<UserView, UserPresenter> implements UserView, View.OnClickListener {

    private TextView email_label_textView;
    private TextView phone_label_textView;
    LinearLayout email_ll;
    LinearLayout phone_ll;
    View email_view;
    View phone_view;
    private ImageView iv_back;

    /**
     * Starts true to match the phone hint and input type set at the end of initViewAndData;
     * changUi keeps it in step with the selected tab.
     */
    boolean isPhone = true; //是邮箱 还是手机号

    private EditText et_username;
    private EditText et_sms_code;
    private TextView tv_get_sms_code;
    private TextView tv_login;
    private TextView tv_choice_phonearea;
    /**
     * Separator beside the area-code picker; changUi shows and hides both together.
     */
    View phonearea_split_view;

    @Override
    protected int layoutId() {
        return R.layout.activity_sms_login;
    }

    @Override
    protected void initViewAndData() {

        iv_back = findViewById(R.id.iv_back);
        et_username = findViewById(R.id.et_username);
        et_sms_code = findViewById(R.id.et_sms_code);
        tv_get_sms_code = findViewById(R.id.tv_get_sms_code);
        tv_login = findViewById(R.id.tv_login);

        tv_choice_phonearea = findViewById(R.id.tv_choice_phonearea);
        phonearea_split_view = findViewById(R.id.phonearea_split_view);

        email_label_textView = findViewById(R.id.email_label_textView);
        phone_label_textView = findViewById(R.id.phone_label_textView);
        email_ll = findViewById(R.id.email_ll);
        phone_ll = findViewById(R.id.phone_ll);
        email_view = findViewById(R.id.email_view);
        phone_view = findViewById(R.id.phone_view);


        email_ll.setOnClickListener(this);
        phone_ll.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_get_sms_code.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_choice_phonearea.setOnClickListener(this);

        // Initial hint and input type match phone mode, the same values changUi applies for
        // R.id.phone_ll, but without that method's colour changes.
        et_username.setHint("请输入手机号码");
        et_username.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public UserPresenter initPresenter() {
        return new UserPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.email_ll: {
                changUi(R.id.email_ll);
                break;
            }

            case R.id.iv_back: {
                this.finish();
                break;
            }

            case R.id.phone_ll: {
                changUi(R.id.phone_ll);
                break;
            }

            case R.id.tv_choice_phonearea: {
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                // Popup width is the screen width minus 30 dp converted by DensityUtil.dp2px,
                // anchored under the area-code text.
                new PhoneAreaChoicePopupMenu().showPopup(SmsLoginActivity.this, metric.widthPixels - DensityUtil.dp2px(SmsLoginActivity.this, 30),
                        tv_choice_phonearea, new PhoneAreaChoicePopupMenu.IChoiceListener() {
                            @Override
                            public void choice(String phonearea) {
                                // Text set here is what both the code request and login URL-encode
                                // as phonepre.
                                tv_choice_phonearea.setText(phonearea);
                            }

                        });
                break;
            }

            case R.id.tv_get_sms_code: {
                // Captured as final so the dialog callback sends the number typed at tap time,
                // even if the field changes before the dialog is answered.
                final String phoneNumber = et_username.getText().toString();
                // Only emptiness is checked before the picture verification dialog opens.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showLong(this, "手机号码不能为空");
                    return;
                }

                SmsPicVerifyCodeDialog.showSmsPicVerifyCodeDialog(this, new SmsPicVerifyCodeDialog.Callback() {
                    @Override
                    public void callback(final SmsPicVerifyCodeDialog dialog, String sessionId, String code) {

                        Map<String, String> map = new HashMap<>();
                        map.put("phone", phoneNumber);
                        map.put("verifyCode", code);
                        map.put("sessionId", sessionId);
                        try {
                            // URL-encodes the area text, so a "+" becomes "%2B". UTF-8 is always
                            // supported by Java, so the catch is not reached in practice.
                            map.put("phonepre", URLEncoder.encode(tv_choice_phonearea.getText().toString(), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Send button disabling and dialog closing happen only in success();
                        // fail() leaves the button and dialog unchanged.
                        mPresenter.getVerificationCodeWithCallback(map, new UserPresenter.CallBack() {
                            @Override
                            public void success() {
                                ViewUtil.disableButton(SmsLoginActivity.this, tv_get_sms_code);

                                // Dialog reference comes from the verification callback and is
                                // closed only when non-null.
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
            }
            case R.id.tv_login: {
                String username = et_username.getText().toString();

                // Message wording follows isPhone, but the username is passed through setPhone in
                // both modes.
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.showLong(SmsLoginActivity.this, isPhone ? ("手机号码不能为空") : "电子邮箱不能为空");
                    return;
                }

                String code = et_sms_code.getText().toString();

                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showLong(SmsLoginActivity.this, "验证码不能为空");
                    return;
                }

                // Code and username are set unconditionally; the area code is added only in phone
                // mode, so email logins leave phonepre unset.
                LoginParms parms = new LoginParms();
                parms.setCode(code);
                parms.setPhone(username);
                if (isPhone) {
                    try {
                        parms.setPhonepre(URLEncoder.encode(tv_choice_phonearea.getText().toString(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                mPresenter.userLogin(parms);

                break;
            }

            default:
                break;
        }
    }

    /**
     * Any key other than R.id.phone_ll selects email mode. Phone mode highlights the phone tab,
     * shows the area picker and uses a phone keypad; email mode does the opposite and switches to
     * email text input.
     */
    private void changUi(int key) {
        if (key == R.id.phone_ll) {
            isPhone = true;
            // 手机号码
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

    @Override
    public void onSuccess(MvpParam p) {
        super.onSuccess(p);
        if (p != null) {
            if (p.getInterfacesType() == MvpParam.INTERFACES_TYPE_LOGIN_SUCCESS) {
                setResult(RESULT_OK);
                this.finish();
            }
            ToastUtil.showLong(SmsLoginActivity.this, p.getMsg());
        }

    }

    @Override
    public void onError(MvpParam p) {
        super.onError(p);
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }
}
