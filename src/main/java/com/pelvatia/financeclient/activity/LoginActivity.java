/*
 * Login screen that signs a user in either with a phone number or email plus password, or through
 * QQ, WeChat or Weibo authorization; both paths build a LoginParms and hand it to the presenter.
 * The isPhone flag, set by changUi, decides which LoginParms fields are filled and how the
 * username field looks. A social login records its platform in mShare_media, which onSuccess later
 * reads to decide whether the user must first bind a phone or email. Screens started with request
 * code 4353 close this one with their own OK result, while the forget-password screen's result
 * only refills the area code and phone. A successful login posts a stock-list refresh event, sets
 * the push alias and finishes with RESULT_OK.
 */
package com.pelvatia.financeclient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.user.UserPresenter;
import com.pelvatia.financeclient.activity.user.UserView;
import com.pelvatia.financeclient.event.UpdateSelfSelectStockEvent;
import com.pelvatia.financeclient.mvp.BaseMvpActivity;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.net.module.LoginParms;
import com.pelvatia.financeclient.net.module.User;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.DensityUtil;
import com.pelvatia.financeclient.utils.HlpUtils;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.widget.PhoneAreaChoicePopupMenu;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own presenter view and click listener; the presenter comes from initPresenter and is
 * used through the inherited mPresenter.
 */
public class LoginActivity extends BaseMvpActivity<UserView, UserPresenter> implements UserView, View.OnClickListener {

    private static final String TAG = "LoginActivity";
    private EditText et_username;
    private EditText et_password;
    private ImageView iv_view_password;
    private TextView tv_code_login;
    private TextView tv_forget_password;
    private TextView tv_login;
    private TextView tv_register;
    private ImageView iv_back;
    /**
     * Name, identifier and platform of the latest social authorization; onComplete fills them
     * before the request is sent, and onSuccess reads mShare_media afterwards.
     */
    private String mName;
    private String mOpenId;
    private SHARE_MEDIA mShare_media;
    /**
     * 开始选择手机归属地
     */
    private TextView tv_choice_phonearea;
    /**
     * 归属地和手机之间的分割线
     */
    private View phonearea_split_view;

    private TextView email_label_textView, phone_label_textView;
    LinearLayout email_ll, phone_ll;
    /**
     * 用户名下面的蓝色view
     */
    View email_view, phone_view;
    /**
     * 使用手机号登录还是邮箱登录
     */
    boolean isPhone;

    // 改变切换登录界面ui
    private void changUi(int resId) {
        // Only the phone_ll id selects phone mode; any other id, including email_ll, falls into
        // email mode.
        if (resId == R.id.phone_ll) {
            isPhone = true;
            email_view.setBackgroundColor(getResources().getColor(R.color.color_gray_light));
            phone_view.setBackgroundColor(getResources().getColor(R.color.color_blue));

            phone_label_textView.setTextColor(getResources().getColor(R.color.color_blue));
            email_label_textView.setTextColor(getResources().getColor(R.color.color_gray));

            tv_choice_phonearea.setVisibility(View.VISIBLE);
            phonearea_split_view.setVisibility(View.VISIBLE);

            et_username.setHint(getString(R.string.input_mobile_no));
            // Swapping the input type changes only the keyboard; the text already typed is kept,
            // so a number typed in phone mode stays when switching to email.
            et_username.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            isPhone = false;
            email_view.setBackgroundColor(getResources().getColor(R.color.color_blue));
            phone_view.setBackgroundColor(getResources().getColor(R.color.color_gray_light));

            phone_label_textView.setTextColor(getResources().getColor(R.color.color_gray));
            email_label_textView.setTextColor(getResources().getColor(R.color.color_blue));

            tv_choice_phonearea.setVisibility(View.GONE);
            phonearea_split_view.setVisibility(View.GONE);

            et_username.setHint(getString(R.string.input_email));
            // The text class combined with the email variation gives an email keyboard with an @
            // key.
            et_username.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
    }

    @Override
    protected void initViewAndData() {
        iv_back = findViewById(R.id.iv_head_nav_back);
        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);
        iv_view_password = findViewById(R.id.iv_view_password);
        tv_code_login = findViewById(R.id.tv_code_login);
        tv_forget_password = findViewById(R.id.tv_forget_password);
        tv_choice_phonearea = findViewById(R.id.tv_choice_phonearea);
        tv_login = findViewById(R.id.tv_login);
        tv_register = findViewById(R.id.tv_register);
        phonearea_split_view = findViewById(R.id.phonearea_split_view);
        email_label_textView = findViewById(R.id.email_label_textView);
        phone_label_textView = findViewById(R.id.phone_label_textView);
        email_ll = findViewById(R.id.email_ll);
        phone_ll = findViewById(R.id.phone_ll);

        email_ll.setOnClickListener(this);
        phone_ll.setOnClickListener(this);
        email_view = findViewById(R.id.email_view);
        phone_view = findViewById(R.id.phone_view);

        iv_back.setOnClickListener(this);
        iv_view_password.setOnClickListener(this);
        tv_code_login.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_choice_phonearea.setOnClickListener(this);

        findViewById(R.id.iv_qq_login).setOnClickListener(this);
        findViewById(R.id.iv_wechat_login).setOnClickListener(this);
        findViewById(R.id.iv_sina_login).setOnClickListener(this);

        // A caller may pre-fill the username through the "phone" extra; this runs before changUi,
        // which never clears the text.
        String phone = getIntent().getStringExtra("phone");
        if (phone != null) {
            et_username.setText(phone);
        }

        // The screen always starts in phone mode, with the area selector and its divider visible.
        changUi(R.id.phone_ll);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    public UserPresenter initPresenter() {
        return new UserPresenter();
    }

    /**
     * Kept distinct from 4353, the code shared by SMS login and register, so onActivityResult can
     * tell the forget-password result apart.
     */
    static final int Request_Code_forget_password = 0x1110;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.email_ll:
                changUi(R.id.email_ll);
                break;
            case R.id.phone_ll:
                changUi(R.id.phone_ll);
                break;
            case R.id.iv_head_nav_back:
                finish();
                break;
            case R.id.iv_view_password:
                // Switches the field to plain-text display; this branch does not switch it back.
                et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;
            case R.id.tv_code_login:
                // SMS login and register share request code 4353, so an OK result from either is
                // forwarded and closes this screen in the same way.
                startActivityForResult(new Intent(this, SmsLoginActivity.class), 4353);
                break;
            case R.id.tv_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), 4353);
                break;
            case R.id.tv_choice_phonearea:
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                PhoneAreaChoicePopupMenu phoneAreaChoicePopupMenu = new PhoneAreaChoicePopupMenu();
                // The popup width is the screen width minus 30dp in pixels; for example, if dp2px
                // returns 90 on a 1080-pixel-wide screen, the popup is 990 pixels wide and
                // anchored to the area text view.
                phoneAreaChoicePopupMenu.showPopup(this, dm.widthPixels - DensityUtil.dp2px(this, 30), tv_choice_phonearea, new PhoneAreaChoicePopupMenu.IChoiceListener() {
                    @Override
                    public void choice(String str) {
                        tv_choice_phonearea.setText(str);
                    }
                });
                break;
            case R.id.tv_forget_password:
                Intent intent = new Intent(this, ForgetActivity.class);
                // The current username text is passed as "phone" whichever mode is active, so in
                // email mode the extra holds the email text.
                intent.putExtra("phone", et_username.getText().toString());
                startActivityForResult(intent, Request_Code_forget_password);
                break;
            case R.id.tv_login:
                String username = et_username.getText().toString();
                // Checks run in order, username first and then password; the first empty one shows
                // its toast and returns before any request is built.
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.showLong(this, isPhone ? getString(R.string.mobile_is_null) : getString(R.string.email_is_null));
                    return;
                }
                String password = et_password.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showLong(this, getString(R.string.password_is_null));
                    return;
                }
                LoginParms loginParms = new LoginParms();
                loginParms.setPassword(password);
                if (isPhone) {
                    loginParms.setPhone(username);
                    try {
                        // The area code text is URL-encoded as UTF-8, so for example "+86" becomes
                        // "%2B86"; if encoding throws, phonepre is simply left unset.
                        loginParms.setPhonepre(URLEncoder.encode(tv_choice_phonearea.getText().toString(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    loginParms.setEmail(username);
                }
                // The result arrives asynchronously through onSuccess or onError.
                mPresenter.userLogin(loginParms);
                break;
            case R.id.iv_qq_login:
                authorization(SHARE_MEDIA.QQ);
                break;
            case R.id.iv_wechat_login:
                authorization(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_sina_login:
                authorization(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }

    // 处理验证码登录、注册和忘记密码页面的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK must see every result, including cancelled ones, so it is fed before the
        // RESULT_OK check; this is how social authorization results reach the listener in
        // authorization.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 4353) {
            // The child's data intent is passed back to whoever started this screen, so its caller
            // gets the same result as if it had logged in here.
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // Only non-empty values overwrite the area code and username fields, so a partial result
        // keeps what the user already entered.
        if (requestCode == Request_Code_forget_password && data != null) {
            String phonepre = data.getStringExtra("phonepre");
            if (!HlpUtils.isEmpty(phonepre)) {
                tv_choice_phonearea.setText(phonepre);
            }
            String phone = data.getStringExtra("phone");
            if (!HlpUtils.isEmpty(phone)) {
                et_username.setText(phone);
            }
        }
    }

    /**
     * True when the cached user has a non-empty phone or a non-empty email.
     */
    public boolean isBindPhoneOrEmail() {
        User user = AppUtil.getInstance().getUser();
        return !TextUtils.isEmpty(user.getPhone()) || !TextUtils.isEmpty(user.getEmail());
    }

    /**
     * MvpParam 参数实体类
     * 返回成功请求
     *
     * @param params
     */
    @Override
    public void onSuccess(MvpParam params) {
        super.onSuccess(params);
        hideLoading();
        if (params != null) {
            try {
                // Only the login-success type triggers the bind check and finish; every other type
                // reaches just the toast below.
                if (params.getInterfacesType() == MvpParam.INTERFACES_TYPE_LOGIN_SUCCESS) {
                    // The bind screen opens only when all of these hold: a non-empty result
                    // object, an authorization login, WeChat or Weibo as the platform, and a user
                    // with neither phone nor email. QQ logins never take this path. Returning here
                    // skips the event, the finish and the toast.
                    if (params.getObj() != null && !TextUtils.isEmpty(params.getObj().toString())
                            && params.isAuthoor() && (SHARE_MEDIA.WEIXIN == mShare_media || SHARE_MEDIA.SINA == mShare_media)
                            && !isBindPhoneOrEmail()) {
                        // 微信或者微博登录，且未绑定手机或邮箱
                        startActivity(new Intent(LoginActivity.this, BindPhoneActivity.class));
                        return;
                    }
                    // Subscribers reload the user's selected stocks now that a session exists.
                    EventBus.getDefault().post(new UpdateSelfSelectStockEvent());

                    if (AppUtil.getInstance().isLogin()) {
                        // Registers the member id as this device's push alias, with 1000 as the
                        // sequence number, only when AppUtil reports a logged-in user.
                        JPushInterface.setAlias(this, 1000, AppUtil.getInstance().getUser().getMemberid());
                        Log.i("getMemberid", AppUtil.getInstance().getUser().getMemberid());
                    }
                    setResult(RESULT_OK);
                    finish();
                }
                // finish() does not stop execution, so the server message is still shown after a
                // successful login as well as for other interface types.
                ToastUtil.showLong(this, params.getMsg());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * MvpParam 参数实体类
     * 返回失败请求
     *
     * @param params
     */
    @Override
    public void onError(MvpParam params) {
        // Failure handling is left entirely to the base class.
        super.onError(params);
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }


    /**
     * Asks the share SDK for the platform's user info; on completion the returned map is turned
     * into a platform-specific LoginParms and sent through the two-argument userLogin with true,
     * unlike the password path.
     */
    private void authorization(final SHARE_MEDIA share_meida) {
        UMShareAPI.get(this).getPlatformInfo(this, share_meida, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Log.d(TAG, "onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Log.d(TAG, "c 授权完成");
                String uid = data.get("uid");
                String openid = data.get("openid");
                String unionid = data.get("unionid");
                String access_token = data.get("access_token");
                String refresh_token = data.get("refresh_token");
                String expires_in = data.get("expires_in");
                String name = data.get("name");
                String gender = data.get("gender");
                // 用户头像地址
                String iconurl = data.get("iconurl");
                // WeChat and QQ use openid as the identifier, while Weibo uses access_token; for
                // any other platform the fields keep their previous values.
                if (platform == SHARE_MEDIA.WEIXIN) {
                    mOpenId = openid;
                    mName = name;
                } else if (platform == SHARE_MEDIA.QQ) {
                    mOpenId = openid;
                    mName = name;
                } else if (platform == SHARE_MEDIA.SINA) {
                    mOpenId = access_token;
                    mName = name;
                }
                // Stored so onSuccess can tell a WeChat or Weibo login apart from QQ.
                mShare_media = platform;

                LoginParms loginParms = new LoginParms();
                if (SHARE_MEDIA.WEIXIN == mShare_media) {
                    loginParms.setWxopenid(mOpenId);
                    loginParms.setWxname(mName);
                } else if (SHARE_MEDIA.QQ == mShare_media) {
                    loginParms.setQqopenid(mOpenId);
                    loginParms.setQqname(mName);
                } else if (SHARE_MEDIA.SINA == mShare_media) {
                    loginParms.setXlopenid(mOpenId);
                    loginParms.setXlname(mName);
                }
                // The avatar URL is sent with every social login, whatever the platform.
                loginParms.setFiles(iconurl);
                mPresenter.userLogin(loginParms, true);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Failure and cancellation are only logged; the user sees no message and no
                // request is sent.
                Log.d(TAG, "onError 授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.d(TAG, "onCancel 授权取消");
            }
        });
    }

    /**
     * Writes bmp as a quality-100 JPEG named after openid in a financeclient folder under the
     * public Pictures directory, replacing any earlier file for the same openid, then schedules an
     * avatar upload of that path. The upload is scheduled even when writing failed, since the
     * catches only print.
     */
    public void saveImageToGallery(Bitmap bmp, String openid) {
        // 首先保存图片
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        File appDir = new File(file, "financeclient");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = openid + ".jpg";
        final File currentFile = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(currentFile);
            // Quality 100 is the highest JPEG setting, trading file size for the least compression
            // loss.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing sits in finally so the stream is released whether compression succeeded or
            // threw.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 然后上传头像
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showLoading();
                mPresenter.uploadAvatar(currentFile.getAbsolutePath());
            }
        }, 10);
    }

    /**
     * Loads the icon URL with Glide and passes the result to saveImageToGallery. The drawable is
     * cast to BitmapDrawable, so the loaded resource must be a plain bitmap.
     */
    public void loadImage(String iconurl, final String openid) {
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable bitmap, Transition<? super Drawable> transition) {
                BitmapDrawable bd = (BitmapDrawable) bitmap;
                Bitmap bm = bd.getBitmap();
                saveImageToGallery(bm, openid);
            }
        };
        // Using the application context means the load is not tied to this activity's lifecycle
        // and can complete after it finishes.
        Glide.with(AppUtil.getInstance().getAppContext())
                .load(iconurl)
                .into(target);
    }

}
