/*
 * Collects a phone number or email address, an SMS code and a password, and submits them as a
 * registration through UserPresenter. changUi switches between phone and email modes and sets
 * isPhone, which later decides the empty-field message and whether the URL-encoded area prefix
 * "phonepre" is sent. Requesting a code first opens SmsPicVerifyCodeDialog for an image code, then
 * passes that code and its session id to the presenter. Registering checks the fields and the
 * agreement box in order, calls doRegister, and onSuccess returns RESULT_OK with a "register"
 * extra when the presenter reports INTERFACES_TYPE_LOGIN_SUCCESS.
 */
package com.pelvatia.financeclient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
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

public class RegisterActivity extends BaseMvpActivity<UserView,UserPresenter> implements UserView, View.OnClickListener{

    private ImageView iv_back,iv_clear, iv_view_password;
    private TextView tv_register,tv_get_sms_code,tv_choice_phonearea;

    private EditText et_username,et_sms_code,et_password;
    LinearLayout email_ll,phone_ll;
    private TextView email_label_textView,phone_label_textView;
    View phonearea_split_view,email_view,phone_view;
    /**
     * True in phone mode. Only changUi sets it, and initViewAndData starts the screen in phone
     * mode.
     */
    boolean isPhone;
    CheckBox agree_checkBox;
    TextView has_agree;
    @Override
    protected void initViewAndData() {
        agree_checkBox = (CheckBox) findViewById(R.id.agree_checkBox);
        has_agree = (TextView) findViewById(R.id.has_agree);
        iv_back=findViewById(R.id.iv_back);
        et_username=findViewById(R.id.et_username);
        et_sms_code=findViewById(R.id.et_sms_code);
        tv_get_sms_code=findViewById(R.id.tv_get_sms_code);
        et_password=findViewById(R.id.et_password);
        iv_clear=findViewById(R.id.iv_clear);
        iv_view_password=findViewById(R.id.iv_view_password);
        tv_register=findViewById(R.id.tv_register);
        tv_choice_phonearea=findViewById(R.id.tv_choice_phonearea);

        phonearea_split_view = findViewById(R.id.phonearea_split_view);
        email_label_textView = findViewById(R.id.email_label_textView);
        phone_label_textView = findViewById(R.id.phone_label_textView);

        email_ll = findViewById(R.id.email_ll);
        phone_ll = findViewById(R.id.phone_ll);
        email_ll.setOnClickListener(this);
        phone_ll.setOnClickListener(this);
        email_view = findViewById(R.id.email_view);
        phone_view = findViewById(R.id.phone_view);


        tv_get_sms_code.setOnClickListener(this);
        iv_view_password.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_choice_phonearea.setOnClickListener(this);

        // Puts the screen in phone mode so that isPhone, the tab colours, the hint and the input
        // type agree before any click.
        changUi(R.id.phone_ll);


        setupHasAgree();
    }

    /**
     * Turns the agreement string into clickable HTML through DialogAgreement, so the terms links
     * inside it can be tapped.
     */
    private void setupHasAgree() {
        String content = getResources().getString(R.string.has_agreement);
        has_agree.setText(DialogAgreement.getClickableHtml(RegisterActivity.this, content));
        has_agree.setMovementMethod(LinkMovementMethod.getInstance());//开启超链接
        // The TextView itself takes no focus, clicks or long clicks, so only the link spans react
        // to touch.
        has_agree.setFocusable(false);
        has_agree.setClickable(false);
        has_agree.setLongClickable(false);
    }

    @Override
    public UserPresenter initPresenter() {
        return new UserPresenter();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Shared by the code-request and register branches when the username field is empty in
        // phone mode.
        String phoneEmptyMsg = "手机号码不能为空";
        switch (v.getId()){
            case R.id.phone_ll:
                changUi(R.id.phone_ll);
                break;
            case R.id.email_ll:
                changUi(R.id.email_ll);
                break;
            case R.id.tv_choice_phonearea:
                // The popup is as wide as the screen minus 30 dp converted by DensityUtil.dp2px;
                // if that gives 90 px on a 1080 px screen, the popup is 990 px wide.
                DisplayMetrics metrics = new DisplayMetrics();
                this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                PhoneAreaChoicePopupMenu menu = new PhoneAreaChoicePopupMenu();
                menu.showPopup(this, metrics.widthPixels - DensityUtil.dp2px(this,30), tv_choice_phonearea, new PhoneAreaChoicePopupMenu.IChoiceListener() {
                    @Override
                    public void choice(String value) {
                        // The chosen value becomes the prefix text that is later encoded and sent
                        // as "phonepre".
                        tv_choice_phonearea.setText(value);
                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear:
                et_username.setText("");
                break;
            case R.id.iv_view_password:
                // Shows the password as plain text; every tap applies the same method.
                et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;
            case R.id.tv_get_sms_code:
                // Read once when the button is tapped; the callback captures this value, so edits
                // made while the dialog is open are not sent.
                String username = et_username.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.showLong(this, isPhone ? phoneEmptyMsg : "电子邮箱不能为空");
                    return;
                }
                // Two steps: the dialog returns the image-code answer and its session id, and only
                // then is the SMS code requested.
                SmsPicVerifyCodeDialog.showSmsPicVerifyCodeDialog(this,new SmsPicVerifyCodeDialog.Callback() {
                    @Override
                    public void callback(final SmsPicVerifyCodeDialog smsPicVerifyCodeDialog, String sessionId, String verifyCode) {
                        Map<String, String> params = new HashMap<>();
                        // The key is "phone" in email mode too, where it carries the email
                        // address.
                        params.put("phone",username);
                        params.put("verifyCode",verifyCode);
                        params.put("sessionId",sessionId);
                        if(isPhone) {
                            try {
                                // Encoded as UTF-8 for URLs, so a prefix such as "+86" would be
                                // sent as "%2B86"; if the encoding failed, "phonepre" would be
                                // left out.
                                params.put("phonepre", URLEncoder.encode(tv_choice_phonearea.getText().toString(), "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        mPresenter.getVerificationCodeWithCallback(params, new UserPresenter.CallBack() {
                            @Override
                            public void success() {
                                // The dialog is closed only on success; on failure it stays open
                                // for another try.
                                ViewUtil.disableButton(RegisterActivity.this,tv_get_sms_code);
                                if(smsPicVerifyCodeDialog != null){
                                    smsPicVerifyCodeDialog.closeDialog();
                                }
                            }

                            @Override
                            public void fail() {

                            }
                        });
                    }
                });
                break;
            case R.id.tv_register:
                // Checks run in order: username, SMS code, password, agreement box. The first
                // failure shows a toast and returns before any request is built.
                String usernameT = et_username.getText().toString();
                if (TextUtils.isEmpty(usernameT)) {
                    ToastUtil.showLong(this, isPhone ? phoneEmptyMsg : "电子邮箱不能为空");
                    return;
                }
                String smsCode = et_sms_code.getText().toString();
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtil.showLong(this, "验证码不能为空");
                    return;
                }
                String passwordT = et_password.getText().toString();
                if (TextUtils.isEmpty(passwordT)) {
                    ToastUtil.showLong(this, "密码不能为空");
                    return;
                }
                if(!agree_checkBox.isChecked()){
                    ToastUtil.showLong(this, "请勾选：我已阅读并同意《服务条款》和《隐私政策》");
                    return;
                }
                // Uses the same "phone" and "phonepre" keys as the code request, adding the
                // password and the SMS code under "code".
                Map<String, String> params = new HashMap<>();
                params.put("phone",usernameT);
                params.put("password",passwordT);
                params.put("code",smsCode);
                if(isPhone) {
                    try {
                        params.put("phonepre", URLEncoder.encode(tv_choice_phonearea.getText().toString(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                mPresenter.doRegister(params);
                break;
        }
    }

    /**
     * Any id other than phone_ll selects email mode, because email is the default branch. Each
     * mode swaps the tab underline and label colours, shows or hides the area picker, and changes
     * the hint and the keyboard type.
     */
    private void changUi(int viewId){
        switch (viewId){
            case R.id.phone_ll:
                isPhone = true;
                email_view.setBackgroundColor(getResources().getColor(R.color.color_gray_light));
                phone_view.setBackgroundColor(getResources().getColor(R.color.color_blue));

                phone_label_textView.setTextColor(getResources().getColor(R.color.color_blue));
                email_label_textView.setTextColor(getResources().getColor(R.color.color_gray));

                tv_choice_phonearea.setVisibility(View.VISIBLE);
                phonearea_split_view.setVisibility(View.VISIBLE);

                et_username.setHint("请输入手机号码");
                // Brings up the phone keypad for number entry.
                et_username.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            default:
                isPhone = false;
                email_view.setBackgroundColor(getResources().getColor(R.color.color_blue));
                phone_view.setBackgroundColor(getResources().getColor(R.color.color_gray_light));

                phone_label_textView.setTextColor(getResources().getColor(R.color.color_gray));
                email_label_textView.setTextColor(getResources().getColor(R.color.color_blue));

                tv_choice_phonearea.setVisibility(View.GONE);
                phonearea_split_view.setVisibility(View.GONE);

                et_username.setHint("请输入电子邮箱");
                // Text input with the email-address variation, so the keyboard offers email
                // characters.
                et_username.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
        }
    }

    /**
     * After the base class handles it, a null param is ignored. Only INTERFACES_TYPE_LOGIN_SUCCESS
     * closes the screen with a result; any other type just shows its message when that message is
     * not empty.
     */
    @Override
    public void onSuccess(MvpParam param) {
        super.onSuccess(param);
        if(param == null){
            return;
        }
        if(param.getInterfacesType() == MvpParam.INTERFACES_TYPE_LOGIN_SUCCESS){
            ToastUtil.showLong(this,param.getMsg());
            Intent intent = new Intent();
            // The calling screen can read this true extra to tell that registration finished.
            intent.putExtra("register",true);
            setResult(RESULT_OK,intent);
            finish();
        }else{
            if(!TextUtils.isEmpty(param.getMsg())) {
                ToastUtil.showLong(this, param.getMsg());
            }
        }
    }

    /**
     * Errors and completion are left to the base activity.
     */
    @Override
    public void onError(MvpParam param) {
        super.onError(param);
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_register;
    }
}
