/*
 * Lets a signed-in user link or unlink third-party accounts. configViews labels each platform as
 * bound or unbound from the user cached in AppUtil. Tapping an unbound WeChat or Sina row runs
 * Umeng authorization, and its result is turned into LoginParms and sent through
 * UserImpl.userLogin. The returned token and user then replace the cached ones. Tapping a bound
 * row asks for confirmation, removes the Umeng authorization and then sends the matching UserImpl
 * unbind request, which clears that flag on the cached user.
 */
package com.pelvatia.financeclient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.base.BaseActivity;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.UserImpl;
import com.pelvatia.financeclient.net.module.LoginParms;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.User;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.widget.BottomDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AcountBindActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AcountBindActivity";
    private ImageView iv_back;
    private View tv_acount_tencent;
    private View tv_acount_wechat;
    private View tv_acount_sina;

    private TextView mTvQQBindStatus;
    private TextView mTvWechatBindStatus;
    private TextView mTvSinaBindStatus;

    /**
     * Platform id from the last completed authorization. For Sina it holds the access token, not
     * an openid.
     */
    private String mOpenId;
    private String mName;
    /**
     * Platform of the last completed authorization. userLogin reads it to decide whether to
     * redirect the user to phone binding.
     */
    private SHARE_MEDIA mShare_media;

    @Override
    public void configViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_acount_tencent = findViewById(R.id.tv_acount_tencent);
        tv_acount_wechat = findViewById(R.id.tv_acount_wechat);
        tv_acount_sina = findViewById(R.id.tv_acount_sina);

        mTvQQBindStatus = (TextView) findViewById(R.id.tv_qq_bind_status);
        mTvWechatBindStatus = (TextView) findViewById(R.id.tv_wechat_bind_status);
        mTvSinaBindStatus = (TextView) findViewById(R.id.tv_sina_bind_status);

        tv_acount_wechat.setOnClickListener(this);
        tv_acount_tencent.setOnClickListener(this);
        tv_acount_sina.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // Labels come only from the cached user. A flag of 1 shows "bound" in the bound colour,
        // and any other value shows "unbound" in the unbound colour. With no cached user, every
        // label keeps its layout text.
        User user = AppUtil.getInstance().getUser();
        if (user != null) {
            if (user.getIsbindqq() == 1) {
                mTvQQBindStatus.setText("已绑定");
                mTvQQBindStatus.setTextColor(Color.parseColor("#28292F"));
            } else {
                mTvQQBindStatus.setText("未绑定");
                mTvQQBindStatus.setTextColor(Color.parseColor("#ED4A4A"));
            }
            if (user.getIsbindwx() == 1) {
                mTvWechatBindStatus.setText("已绑定");
                mTvWechatBindStatus.setTextColor(Color.parseColor("#28292F"));
            } else {
                mTvWechatBindStatus.setText("未绑定");
                mTvWechatBindStatus.setTextColor(Color.parseColor("#ED4A4A"));
            }
            if (user.getIsbindxl() == 1) {
                mTvSinaBindStatus.setText("已绑定");
                mTvSinaBindStatus.setTextColor(Color.parseColor("#28292F"));
            } else {
                mTvSinaBindStatus.setText("未绑定");
                mTvSinaBindStatus.setTextColor(Color.parseColor("#ED4A4A"));
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_acount_wechat:
                // The cached user is read again at click time, so a bind or unbind finished
                // earlier on this screen decides whether this tap unbinds or authorizes.
                User user = AppUtil.getInstance().getUser();
                if (user != null && user.getIsbindwx() == 1) {
                    List<String> strings = new ArrayList<>();
                    strings.add("确定");
                    BottomDialog bottomDialog = new BottomDialog(this);
                    // The dialog lists a single option. Choosing it starts unbinding, whatever
                    // position is reported.
                    bottomDialog.configDialog(true, "是否解除微信绑定?", strings, new BottomDialog.IChoiceListener() {
                        @Override
                        public void choicePositin(int position) {
                            deleteOauth(SHARE_MEDIA.WEIXIN);
                        }
                    });
                    bottomDialog.show();
                } else {
                    authorization(SHARE_MEDIA.WEIXIN);
                }

                break;
            case R.id.tv_acount_sina:
                User user1 = AppUtil.getInstance().getUser();
                if (user1 != null && user1.getIsbindxl() == 1) {
                    List<String> strings = new ArrayList<>();
                    strings.add("确定");
                    BottomDialog bottomDialog = new BottomDialog(this);
                    bottomDialog.configDialog(true, "是否解除新浪微博绑定?", strings, new BottomDialog.IChoiceListener() {
                        @Override
                        public void choicePositin(int position) {
                            deleteOauth(SHARE_MEDIA.SINA);
                        }
                    });
                    bottomDialog.show();
                } else {
                    authorization(SHARE_MEDIA.SINA);
                }
                break;
        }
    }

    /**
     * 删除第三方登录绑定
     */
    private void deleteOauth(SHARE_MEDIA mPlatform) {
        // The local Umeng authorization is removed first, and only its onComplete triggers the
        // server unbind. On error or cancel no server request is made and the label stays as it
        // was.
        UMShareAPI.get(mContext).deleteOauth(AcountBindActivity.this, mPlatform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The request is chosen from mPlatform, the platform passed in from the tapped
                // row, not from the callback's own platform argument.
                if (SHARE_MEDIA.WEIXIN.equals(mPlatform)) {
                    relieveWXBind();
                } else if (SHARE_MEDIA.SINA.equals(mPlatform)) {
                    relieveXLBind();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }


    /**
     * Asks the server to unlink WeChat. On success the label switches to unbound, and the cached
     * user's isbindwx is set to 0 and saved back so later screens read the new state. A
     * non-success response changes nothing, and only onFailure shows a toast.
     */
    public void relieveWXBind() {
        UserImpl<Response<User>> userImpl = new UserImpl<>(new IDataCallback<Response<User>>() {
            @Override
            public void onResponse(Response<User> response) {
                if (response.isSuccess()) {
                    mTvWechatBindStatus.setText("未绑定");
                    mTvWechatBindStatus.setTextColor(Color.parseColor("#ED4A4A"));
                    User user = AppUtil.getInstance().getUser();
                    user.setIsbindwx(0);
                    AppUtil.getInstance().setUser(user);
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                ToastUtil.showShort(AcountBindActivity.this, "解除绑定失败");
            }
        });
        userImpl.relieveWXBind();
    }

    /**
     * 解除新浪微博绑定
     */
    public void relieveXLBind() {
        // Same flow as relieveWXBind, but it clears isbindxl and the Sina label.
        UserImpl<Response<User>> userImpl = new UserImpl<>(new IDataCallback<Response<User>>() {
            @Override
            public void onResponse(Response<User> response) {
                if (response.isSuccess()) {
                    mTvSinaBindStatus.setText("未绑定");
                    mTvSinaBindStatus.setTextColor(Color.parseColor("#ED4A4A"));
                    User user = AppUtil.getInstance().getUser();
                    user.setIsbindxl(0);
                    AppUtil.getInstance().setUser(user);
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                ToastUtil.showShort(AcountBindActivity.this, "解除绑定失败");
            }
        });
        userImpl.relieveXLBind();
    }

    /**
     * Runs Umeng's getPlatformInfo for the platform. When it completes, the returned map is turned
     * into LoginParms and passed to userLogin with isAuthoor set to true. Errors and cancels are
     * only logged.
     */
    private void authorization(SHARE_MEDIA platform) {
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d(TAG, "onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.d(TAG, "c 授权完成");

                String uid = map.get("uid");
                String openid = map.get("openid");
                String unionid = map.get("unionid");
                String access_token = map.get("access_token");
                String refresh_token = map.get("refresh_token");
                String expires_in = map.get("expires_in");
                String name = map.get("name");
                String gender = map.get("gender");
                String iconurl = map.get("iconurl");
                // Kept in a field because the userLogin callback checks it after the network round
                // trip.
                mShare_media = share_media;

                // The id sent to the server depends on the platform: WeChat and QQ send openid,
                // while Sina sends access_token.
                if (share_media == SHARE_MEDIA.SINA) {
                    mOpenId = access_token;
                    mName = name;
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    mOpenId = openid;
                    mName = name;
                } else if (share_media == SHARE_MEDIA.QQ) {
                    mOpenId = openid;
                    mName = name;
                }
                // Only the field pair for the authorized platform is set. For example, a WeChat
                // result fills wxopenid and wxname and leaves the QQ and Sina setters uncalled.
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
                // The avatar URL is sent as files for every platform.
                loginParms.setFiles(iconurl);
                // Passing true marks this as an authorization-driven login, which turns on the
                // phone-binding redirect in userLogin.
                userLogin(loginParms, share_media, true);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.d(TAG, "onError 授权失败");

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.d(TAG, "onCancel 授权取消");

            }
        });
    }


    /**
     * 判断是否绑定了手机号码
     */
    public boolean isBindPhone() {
        // Returns true only when the cached user's phone is non-empty. TextUtils.isEmpty treats
        // null and an empty string the same way.
        if (!TextUtils.isEmpty(AppUtil.getInstance().getUser().getPhone())) {
            return true;
        }
        return false;
    }

    /**
     * 第三方登录接口
     */
    public void userLogin(final LoginParms loginParms, final SHARE_MEDIA share_media, final boolean isAuthoor) {
        // A success is applied only when it carries both a non-empty token and a user. Those two
        // then replace the cached session, so the bind flags reflect what the server returned.
        UserImpl<Response<User>> userImpl = new UserImpl<>(new IDataCallback<Response<User>>() {
            @Override
            public void onResponse(Response<User> response) {
                if (response.isSuccess()) {
                    if (!TextUtils.isEmpty(response.token) && response.getData() != null) {
                        AppUtil.getInstance().setToken(response.token);
                        AppUtil.getInstance().setUser(response.getData());

                        // Labels follow the share_media argument, while the redirect check below
                        // reads mShare_media. When called from authorization, both hold the same
                        // platform.
                        if (SHARE_MEDIA.WEIXIN.equals(share_media)) {
                            mTvWechatBindStatus.setText("已绑定");
                            mTvWechatBindStatus.setTextColor(Color.parseColor("#28292F"));
                        } else if (SHARE_MEDIA.SINA.equals(share_media)) {
                            mTvSinaBindStatus.setText("已绑定");
                            mTvSinaBindStatus.setTextColor(Color.parseColor("#28292F"));
                        }

                        // After WeChat or Sina is bound through authorization, a user with no
                        // phone number is sent to BindPhoneActivity, with this screen left open
                        // beneath it.
                        if (isAuthoor) {
                            if ((SHARE_MEDIA.WEIXIN == mShare_media || SHARE_MEDIA.SINA == mShare_media) && !isBindPhone()) {
                                startActivity(new Intent(AcountBindActivity.this, BindPhoneActivity.class));
                                return;
                            }
                        }
                    }
                } else {
                    // A non-success response shows the server's message. A success that lacks a
                    // token or user does nothing at all.
                    ToastUtil.showShort(AcountBindActivity.this, response.getMsg());
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                ToastUtil.showShort(AcountBindActivity.this, "绑定失败");
            }
        });
        userImpl.userLogin(loginParms);
    }


    @Override
    protected void initImmersionBar() {
        // The base setup must run first so the inherited mImmersionBar can then be set to dark
        // status-bar text.
        super.initImmersionBar();

        // 初始化沉浸式状态栏
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The third-party screen's result is forwarded to Umeng so it can call onComplete, onError
        // or onCancel on the auth listeners above.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_acount_bind;
    }

    @Override
    public void initDatas() {
    }
}
