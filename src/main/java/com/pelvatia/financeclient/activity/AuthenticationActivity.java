/*
 * Runs the member verification screen, where a user submits a business-card image, a company email
 * with its emailed code, name, company, position and one or more member types. initViewAndData
 * starts three independent requests: the member type list fills memberTypeList for the type
 * picker, the stored verification record fills authEntity and lets showAuthInfo choose which panel
 * to show, and the upload token fills tokenObj. Tapping either avatar opens AvatarDialog, whose
 * onCamera or onAlbum launches a TakePhoto capture or pick with crop. takeSuccess then uploads the
 * image and sets headImageUrl, which submitAuth requires. TakePhoto only works because onCreate,
 * onSaveInstanceState, onActivityResult and the permission callbacks are forwarded to it.
 */
package com.pelvatia.financeclient.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvatia.financeclient.R;
import com.pelvatia.financeclient.activity.user.UserPresenter;
import com.pelvatia.financeclient.activity.user.UserView;
import com.pelvatia.financeclient.bean.MemberType;
import com.pelvatia.financeclient.mvp.BaseMvpActivity;
import com.pelvatia.financeclient.mvp.MvpParam;
import com.pelvatia.financeclient.net.dal.IDataCallback;
import com.pelvatia.financeclient.net.dal.impl.UserImpl;
import com.pelvatia.financeclient.net.module.AuthEntity;
import com.pelvatia.financeclient.net.module.QiNiuTokenResp;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.ResponseListResp;
import com.pelvatia.financeclient.net.module.ResponseResp;
import com.pelvatia.financeclient.net.module.User;
import com.pelvatia.financeclient.net.module.UserResp;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.LogUtil;
import com.pelvatia.financeclient.utils.ServerAddressUtil;
import com.pelvatia.financeclient.utils.ToastUtil;
import com.pelvatia.financeclient.utils.UploadAliyunOss;
import com.pelvatia.financeclient.utils.ViewUtil;
import com.pelvatia.financeclient.widget.AvatarDialog;
import com.pelvatia.financeclient.widget.PickMemberTypesDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * Serves as its own click listener, avatar source listener, TakePhoto result listener and
 * permission invoke listener, so every callback below lands on this one instance and shares its
 * fields.
 */
public class AuthenticationActivity extends BaseMvpActivity<UserView, UserPresenter> implements UserView,
        View.OnClickListener, AvatarDialog.OnAvatarListener, TakePhoto.TakeResultListener, InvokeListener {
    private ImageView iv_avatar;
    private ImageView iv_avatar1;
    private TextView tv_auth;
    private TextView tv_submit;
    private TextView tv_auth_tip;
    private TextView tv_auth_type;

    private TextView tv_auth_type_tips;
    private LinearLayout ll_show_info_panel;
    private AuthEntity authEntity;
    private TextView tv_get_sms_code;
    private EditText et_email;
    private EditText et_code;
    private ImageView iv_back;
    private LinearLayout ll_write_panel;
    private LinearLayout ll_submit_result_panel;
    private TextView tv_auth_type_tips_success;
    private EditText et_nickname;
    private EditText et_company;
    private EditText et_position;
    private TextView pickType_textView;
    private TextView typeText_textview;
    /**
     * Full type list from the server; stays null until getMemberTypeList succeeds, and each later
     * success replaces it.
     */
    List<MemberType> memberTypeList;
    /**
     * Set only by the pick dialog callback; submitAuth refuses to send while it is null or empty.
     */
    List<MemberType> pickedMemberTypeList;
    /**
     * Card image URL, set either from the loaded verification record in showAuthInfo or after an
     * upload in takeSuccess; submitAuth stops with a toast while it is empty.
     */
    public String headImageUrl;
    /**
     * Output file URI for the capture or crop; onCamera and onAlbum replace it with a fresh temp
     * file each time.
     */
    private Uri mImageUri;
    private TakePhoto takePhoto;
    /**
     * Kept only when a permission check answers WAIT, so onRequestPermissionsResult can resume
     * that call.
     */
    private InvokeParam invokeParam;
    /**
     * Stays null until getQiNiuToken gets a reply with data; takeSuccess passes it to the upload
     * and reads its URL root.
     */
    private QiNiuTokenResp tokenObj;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The TakePhoto instance is created and given the saved bundle so its state survives
        // activity recreation during an external capture or crop.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto store its own state next to the activity's.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }



    /**
     * Binds the views, wires the click handlers and then fires three requests whose replies arrive
     * asynchronously and in any order.
     */
    @Override
    protected void initViewAndData() {
        iv_avatar = findViewById(R.id.iv_avatar);
        iv_avatar1 = findViewById(R.id.iv_avatar1);
        tv_auth = findViewById(R.id.tv_auth);
        tv_submit = findViewById(R.id.tv_submit);
        tv_auth_tip = findViewById(R.id.tv_auth_tip);
        tv_auth_type = findViewById(R.id.tv_auth_type);
        tv_auth_type_tips = findViewById(R.id.tv_auth_type_tips);
        ll_show_info_panel = findViewById(R.id.ll_show_info_panel);
        tv_get_sms_code = findViewById(R.id.tv_get_sms_code);
        et_email = findViewById(R.id.et_email);
        et_code = findViewById(R.id.et_code);
        iv_back = findViewById(R.id.iv_back);
        ll_write_panel = findViewById(R.id.ll_write_panel);
        ll_submit_result_panel = findViewById(R.id.ll_submit_result_panel);
        tv_auth_type_tips_success = findViewById(R.id.tv_auth_type_tips_success);

        iv_avatar.setOnClickListener(this);
        iv_avatar1.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_auth.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_get_sms_code.setOnClickListener(this);

        // Nothing here waits for these replies; showPickTypeDialog falls back when the type list
        // has not arrived yet, and takeSuccess reads tokenObj when an image is picked.
        getMemberTypeList();
        getMemberAuth();
        getQiNiuToken();

        // This button only closes the screen.
        findViewById(R.id.tv_submit_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_nickname = findViewById(R.id.et_nickname);
        et_company = findViewById(R.id.et_company);
        et_position = findViewById(R.id.et_position);
        pickType_textView = findViewById(R.id.pickType_textView);
        typeText_textview = findViewById(R.id.typeText_textview);
        pickType_textView.setOnClickListener(this);
        typeText_textview.setOnClickListener(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_auth;
    }

    @Override
    public UserPresenter initPresenter() {
        return new UserPresenter();
    }

    @Override
    public void onClick(View v) {
        // The two avatar views open the same source dialog, and the two type views open the same
        // picker.
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.iv_avatar1:
                AvatarDialog.getInstance().show(AuthenticationActivity.this, this);
                break;
            case R.id.tv_get_sms_code:
                sendSmsCode();
                break;
            case R.id.tv_submit:

                submitAuth();


                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.pickType_textView:
            case R.id.typeText_textview:
                showPickTypeDialog();
                break;
            case R.id.tv_auth:
                // This button only shows a toast saying review is in progress when a record was
                // loaded or a user is cached; otherwise the tap does nothing.
                if (authEntity != null || (AppUtil.getInstance().getUser() != null && !TextUtils.isEmpty(AppUtil.getInstance().getUser().getAuthstatus() + ""))) {
                    ToastUtil.showLong(AuthenticationActivity.this, "系统认证中，无法重复提交");
                }
                break;
        }
    }

    /**
     * Sends a verification code to the entered email address through UserImpl.sendAuthEmailCode;
     * an empty field stops it with a toast before any request is made.
     */
    private void sendSmsCode() {
        String et_email_text = et_email.getText().toString();
        if (TextUtils.isEmpty(et_email_text)) {
            ToastUtil.showLong(AuthenticationActivity.this, "企业邮箱不能为空");
            return;
        }

        Map<String, String> param = new HashMap<>();
        param.put("email", et_email_text);

        // The send button goes to ViewUtil.disableButton before the request goes out.
        ViewUtil.disableButton(this, tv_get_sms_code);

        new UserImpl<>(new IDataCallback<Response<UserResp>>() {
            @Override
            public void onResponse(Response<UserResp> data) {
                // Only a successful reply shows the confirmation; a non-success reply shows
                // nothing, and a transport failure shows the failure message.
                if (data.isSuccess()) {
                    ToastUtil.showLong(AuthenticationActivity.this, "验证码已发送，请填写6位数验证码");
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                ToastUtil.showShort(AuthenticationActivity.this, failure.getMessage());
            }
        }).sendAuthEmailCode(param);
    }

    /**
     * Runs its checks in a fixed order: image, email, code, name, company, position, types. The
     * first failing check shows its toast and returns, so the user sees one problem at a time and
     * no request is sent.
     */
    private void submitAuth() {
        //nickname
        String nickname = et_nickname.getText().toString();
        //company
        String company = et_company.getText().toString();
        //position
        String position = et_position.getText().toString();


        if (TextUtils.isEmpty(headImageUrl)) {
            ToastUtil.showShort(AuthenticationActivity.this, "请上传名片");
            return;
        }

        String et_email_text = et_email.getText().toString();
        if (TextUtils.isEmpty(et_email_text)) {
            ToastUtil.showLong(AuthenticationActivity.this, "企业邮箱不能为空");
            return;
        }

        String et_code_text = et_code.getText().toString();
        if (TextUtils.isEmpty(et_code_text)) {
            ToastUtil.showLong(AuthenticationActivity.this, "邮箱验证码不能为空");
            return;
        }

        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showLong(AuthenticationActivity.this, "姓名不能为空");
            return;
        }

        if (TextUtils.isEmpty(company)) {
            ToastUtil.showLong(AuthenticationActivity.this, "公司名不能为空");
            return;
        }

        if (TextUtils.isEmpty(position)) {
            ToastUtil.showLong(AuthenticationActivity.this, "职位不能为空");
            return;
        }

        if (pickedMemberTypeList == null || pickedMemberTypeList.isEmpty()) {
            ToastUtil.showLong(AuthenticationActivity.this, "所属分类不能为空");
            return;
        }

        // Only the sid of each picked type is sent; for example, picked types with sids "3" and
        // "7" become the typeList value ["3","7"].
        List<String> typeIds = new ArrayList<>();
        for (MemberType memberType : pickedMemberTypeList) {
            typeIds.add(memberType.getSid());
        }

        Map<String, String> param = new HashMap<>();
        param.put("email", et_email_text);
        param.put("code", et_code_text);
        param.put("authimg", headImageUrl);
        param.put("nickname", nickname);
        param.put("company", company);
        param.put("position", position);
        // The form map holds only strings, so the id list is sent as JSON text.
        param.put("typeList", JSON.toJSONString(typeIds));




        new UserImpl<>(new IDataCallback<Response<UserResp>>() {
            @Override
            public void onResponse(Response<UserResp> data) {
                // On success the form is swapped for the result panel; the info panel keeps its
                // current visibility.
                if (data.isSuccess()) {
                    ll_write_panel.setVisibility(View.GONE);
                    ll_submit_result_panel.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showShort(AuthenticationActivity.this, data.msg);
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                ToastUtil.showShort(AuthenticationActivity.this, failure.getMessage());
            }
        }).memberAuth(param);

    }

    private void showPickTypeDialog() {
        // The list comes from getMemberTypeList; until that reply arrives with items, the dialog
        // is not shown and the list is requested again.
        if (null != memberTypeList && !memberTypeList.isEmpty()) {
            AppUtil appUtil = AppUtil.getInstance();
            final User userObj = appUtil.getUser();

            PickMemberTypesDialog dialog = new PickMemberTypesDialog(AuthenticationActivity.this);
            dialog.setTitle("请选择所属类型");//标题
            // The dialog starts from the cached user's type list and the full server list; its
            // callback replaces pickedMemberTypeList with the new selection as a whole.
            dialog.configDialog(true, userObj.getType_list(), memberTypeList, new PickMemberTypesDialog.PickResult() {
                @Override
                public void picked(List<MemberType> typeEntities) {
                    pickedMemberTypeList = typeEntities;
                }
            });

            dialog.show();

        } else {
            getMemberTypeList();
            ToastUtil.showLong(AuthenticationActivity.this, "获取用户类型数据为空，请稍后再试！");
        }
    }

    private void getMemberAuth() {
        // Loads the stored verification record with the session token in a header; the URL doubles
        // as the request tag.
        OkHttpUtils
                .post()
                .url(ServerAddressUtil.S_GETMEMBERAUTH_URL)
                .tag(ServerAddressUtil.S_GETMEMBERAUTH_URL)
                .addHeader("token", AppUtil.getInstance().getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Type type = new TypeToken<ResponseResp<AuthEntity>>() {
                        }.getType();
                        // The body is parsed with Gson into a generic wrapper whose type is
                        // captured through TypeToken.
                        ResponseResp<AuthEntity> data = new Gson().fromJson(response, type);
                        // Status 200 runs showAuthInfo even when the record is null; showAuthInfo
                        // then fills the form from the cached user instead.
                        if (data.getStatus() == 200) {
                            authEntity = data.getData();
                            // showAuthInfo changes views, so it is posted through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showAuthInfo();
                                }
                            });
                        } else {
                            ToastUtil.showShort(AuthenticationActivity.this, data.getMsg());
                        }
                    }
                });
    }

    /**
     * Starts from the plain form and then lets the record's status choose the panel. For example,
     * status 1 hides the form and shows the info panel marked as in review, 2 keeps the form with
     * a resubmit label and the tip shown, 3 keeps the form with a failure tip, and any other value
     * keeps the form and hides the tip.
     */
    private void showAuthInfo() {
        ll_write_panel.setVisibility(View.VISIBLE);
        ll_show_info_panel.setVisibility(View.GONE);
        ll_submit_result_panel.setVisibility(View.GONE);

        if (authEntity != null) {
            et_nickname.setText(authEntity.getRealname());
            et_company.setText(authEntity.getCompany());
            et_position.setText(authEntity.getPosition());

            switch (authEntity.getStatus()) {
                case 1:
                    ll_write_panel.setVisibility(View.GONE);
                    ll_show_info_panel.setVisibility(View.VISIBLE);
                    ll_submit_result_panel.setVisibility(View.GONE);
                    tv_auth.setText("认证中");
                    tv_auth_tip.setText("后台人员正在审核，请稍等");
                    break;
                case 2:
                    tv_submit.setText("重新认证");
                    ll_write_panel.setVisibility(View.VISIBLE);
                    ll_show_info_panel.setVisibility(View.GONE);
                    ll_submit_result_panel.setVisibility(View.GONE);
                    tv_auth_type_tips_success.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tv_auth_type_tips_success.setText("认证失败，可修改后再提交");
                    tv_auth_type_tips_success.setVisibility(View.VISIBLE);

                    ll_write_panel.setVisibility(View.VISIBLE);
                    ll_show_info_panel.setVisibility(View.GONE);

                    ll_write_panel.setVisibility(View.VISIBLE);
                    ll_submit_result_panel.setVisibility(View.GONE);
                    break;
                default:
                    ll_write_panel.setVisibility(View.VISIBLE);
                    ll_show_info_panel.setVisibility(View.GONE);
                    ll_submit_result_panel.setVisibility(View.GONE);
                    tv_auth_type_tips_success.setVisibility(View.GONE);
                    break;
            }

            // Takes the record's image even when it is empty, so submitAuth still asks for an
            // upload in that case; only a non-empty URL is loaded into both avatar views.
            headImageUrl = authEntity.getAuthimg();
            if (!TextUtils.isEmpty(authEntity.getAuthimg())) {
                ViewUtil.loadImage(iv_avatar, authEntity.getAuthimg());
                ViewUtil.loadImage(iv_avatar1, authEntity.getAuthimg());
            }
        } else {

            // With no record, the form is prefilled from the cached user.
            User user = AppUtil.getInstance().getUser();
            if (user != null) {
                et_nickname.setText(user.getNickname());
                et_company.setText(user.getCompany());
                et_position.setText(user.getPosition());
                // Type names are joined with commas and no trailing separator; for example, types
                // named A and B give "A,B". pickedMemberTypeList is not set here, so the user
                // still has to pick types before submitting.
                StringBuffer typeNameBuffer =new StringBuffer();
                List<MemberType> memberTypeList = user.getType_list();
                if(memberTypeList!=null){
                    for (MemberType memberType : memberTypeList){
                        if(typeNameBuffer.length()>0){
                            typeNameBuffer.append(",");
                        }
                        typeNameBuffer.append(memberType.getType_name());
                    }
                }
                typeText_textview.setText(typeNameBuffer.toString());


            }
        }
    }



    /**
     * Called at start and again from showPickTypeDialog when the list is missing; each successful
     * reply replaces memberTypeList, and a transport error leaves it unchanged.
     */
    private void getMemberTypeList() {
        OkHttpUtils
                .post()
                .url(ServerAddressUtil.S_GETMEMBERTYPELIST_URL)
                .tag(ServerAddressUtil.S_GETMEMBERTYPELIST_URL)
                .addHeader("token", AppUtil.getInstance().getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Type type = new TypeToken<ResponseListResp<MemberType>>() {
                        }.getType();
                        ResponseListResp<MemberType> data = new Gson().fromJson(response, type);
                        if (data.getStatus() == 200) {
                            memberTypeList = data.getData();

                        } else {
                            ToastUtil.showShort(AuthenticationActivity.this, data.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onSuccess(MvpParam data) {
        // Hides the loading indicator before handing the result to the base class.
        hideLoading();
        super.onSuccess(data);

    }

    @Override
    public void onError(MvpParam data) {
        super.onError(data);
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    /**
     * Cancelling the avatar source dialog leaves all state unchanged.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onCamera() {
        // Each capture gets a new temp jpg as its crop output, and the result goes to takeSuccess,
        // takeFail or takeCancel.
        File file = AppUtil.getInstance().getTempOutputFile(".jpg");
        mImageUri = Uri.fromFile(file);
        takePhoto.onPickFromCaptureWithCrop(mImageUri, getCropOptions());
    }

    @Override
    public void onAlbum() {
        // Same as onCamera, except the image is picked from documents instead of captured.
        File file = AppUtil.getInstance().getTempOutputFile(".jpg");
        mImageUri = Uri.fromFile(file);
        takePhoto.onPickFromDocumentsWithCrop(mImageUri, getCropOptions());
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Switches the status bar to dark icons on top of the base class setup.
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * Fetches the upload token; any reply with non-null data replaces tokenObj, and a failure is
     * only logged, leaving tokenObj as it was.
     */
    public void getQiNiuToken() {//获取上传用的token
        new UserImpl<>(new IDataCallback<Response<QiNiuTokenResp>>() {
            @Override
            public void onResponse(Response<QiNiuTokenResp> data) {
                if ((data != null) && (data.getData() != null)) {
                    // 阿里云返回的对象
                    tokenObj = data.getData();
                    Log.i("getQiNiuToken", "getQiNiuToken received");
                }
            }

            @Override
            public void onFailure(IFailure failure) {

                Log.e("error", failure.getMessage());
            }
        }).getAliTokenWithInfo();
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the original path of the chosen image is used here.
        LogUtil.debug(AuthenticationActivity.class, "takeSuccess：" + result.getImage().getOriginalPath());

        // The upload runs after a 10 ms delay on a Handler bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                File file = new File(result.getImage().getOriginalPath());
                UploadAliyunOss.uploadFile(AuthenticationActivity.this, tokenObj,file, new UploadAliyunOss.OnStateListener() {
                    @Override
                    public void success(String key) {
                        // The stored URL is the token's URL root, a slash and the returned key;
                        // for example, root R and key k give "R/k".
                        headImageUrl = tokenObj.getUrl_root() +"/"+ key;
                        ToastUtil.showShort(AuthenticationActivity.this, "头像上传成功");
                    }

                    @Override
                    public void error(String key) {
                       // Only the error path calls hideLoading; the success path shows a toast
                       // instead.
                       hideLoading();
                    }
                });
            }
        },10);


    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failed take is only logged, and headImageUrl keeps its previous value.
        LogUtil.debug(AuthenticationActivity.class, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        LogUtil.debug(AuthenticationActivity.class, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passed to TakePhoto before the base class so capture and crop results reach takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lazily wraps TakePhotoImpl in a proxy from TakePhotoInvocationHandler, which asks invoke for
     * permissions before each call. onCreate calls this first, so the takePhoto field is already
     * set when onCamera and onAlbum use it directly.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the system result into a permission type, then lets PermissionManager resume or
        // drop the call saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(AuthenticationActivity.this, type, invokeParam, this);
    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions needed by the method about to run; WAIT means a request is
        // pending, so the call is kept to be resumed from onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(AuthenticationActivity.this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private CropOptions getCropOptions() {
        // A 160 by 120 aspect is 4:3, matching a landscape business card; the library's own crop
        // screen is used.
        int height = 120;
        int width = 160;

        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(width).setAspectY(height);
        builder.setWithOwnCrop(true);
        return builder.create();
    }
}
