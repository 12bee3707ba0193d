/*
 * Lets a logged-in member apply for new member types, with a name, company, position and an
 * uploaded picture. On start it loads the full type list, and only then the member's last
 * application. That order is needed because the application's type ids are looked up in the loaded
 * list to pre-fill and, for state 1, lock the form; without an application the form is filled from
 * the cached user. At the same time an upload token is fetched, and the avatar flow cannot start
 * until it arrives. The photo is taken or picked with TakePhoto, cropped, uploaded, and its URL
 * becomes headImageUrl, which submitApply requires.
 */
package com.pelvatia.financeclient.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.pelvatia.financeclient.net.module.Member2TypeApply;
import com.pelvatia.financeclient.net.module.QiNiuTokenResp;
import com.pelvatia.financeclient.net.module.Response;
import com.pelvatia.financeclient.net.module.ResponseListResp;
import com.pelvatia.financeclient.net.module.ResponseResp;
import com.pelvatia.financeclient.net.module.User;
import com.pelvatia.financeclient.net.module.UserResp;
import com.pelvatia.financeclient.net.request.failure.IFailure;
import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.HlpUtils;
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
 * Acts as its own TakePhoto result listener, permission invoke listener and AvatarDialog listener,
 * so the capture, permission and upload callbacks all return to this activity and share its
 * fields.
 */
public class EditMemberTypeActivity extends BaseMvpActivity<UserView, UserPresenter> implements UserView, View.OnClickListener, AvatarDialog.OnAvatarListener, TakePhoto.TakeResultListener, InvokeListener {
    private ImageView iv_back;
    private EditText et_nickname, et_company, et_position;
    private TextView tv_submit, typeText_textview, pickType_textView, tv_tip;
    private ImageView iv_avatar;
    /**
     * Kept only while a TakePhoto call waits for a permission answer, so
     * onRequestPermissionsResult can resume that call.
     */
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    private Uri mImageUri;
    /**
     * Upload token and URL root. It stays null until getQiNiuToken succeeds, and while null the
     * avatar dialog refuses to open.
     */
    private QiNiuTokenResp tokenObj;
    /**
     * URL of the uploaded picture, either from a finished upload or from a previous application.
     * submitApply rejects an empty value.
     */
    public  String headImageUrl;
    /**
     * memberTypeList is every type from the server. pickedMemberTypeList is the current selection,
     * from the dialog, from a previous application or from the cached user's types.
     */
    List<MemberType> memberTypeList, pickedMemberTypeList;

    private LinearLayout ll_write_panel;
    /**
     * Last application from the server, or null when none exists or it has not loaded yet. Its
     * state controls submitApply and the form lock.
     */
    private Member2TypeApply member2TypeApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto is created and restored before super.onCreate, so the takePhoto field is
        // already set when onCamera and onAlbum use it directly.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its own pending capture state with the activity.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViewAndData() {
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_submit = findViewById(R.id.tv_submit);
        tv_tip = findViewById(R.id.tv_tip);
        iv_back = findViewById(R.id.iv_back);
        ll_write_panel = findViewById(R.id.ll_write_panel);
        iv_avatar.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        et_nickname = findViewById(R.id.et_nickname);
        et_company = findViewById(R.id.et_company);
        et_position = findViewById(R.id.et_position);

        pickType_textView = findViewById(R.id.pickType_textView);
        typeText_textview = findViewById(R.id.typeText_textview);

        pickType_textView.setOnClickListener(this);
        typeText_textview.setOnClickListener(this);

        // Starts the chain getMemberTypeList -> getEditMemberType -> showApplyInfo, which fills
        // the form.
        getMemberTypeList();

        //获取七牛Token
        getQiNiuToken();
    }

    @Override
    public UserPresenter initPresenter() {
        return new UserPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_avatar:
                showHeadPicDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submitApply();
                break;
            case R.id.typeText_textview:
            case R.id.pickType_textView:
                //选择会员类别
                showPickTypeDialog();
                break;
        }
    }

    /**
     * 上传图片相关
     */
    private void showHeadPicDialog() {
        if (tokenObj == null) {
            ToastUtil.showLong(this, getString(R.string.no_upload_params));
            return;
        }
        AvatarDialog.getInstance().show(this, this);
    }

    private void submitApply() {
        // The user is read before the login check. It is only dereferenced in the logged-in
        // branch, to get the member id.
        User user = AppUtil.getInstance().getUser();
        if (!AppUtil.getInstance().isLogin()) {
            Intent intent = new Intent();
            intent.setClass(EditMemberTypeActivity.this, LoginActivity.class);
            startActivity(intent);
            // A user who is not logged in is sent to login and this screen closes, so the form is
            // lost.
            finish();
        } else {
            if (member2TypeApply != null && member2TypeApply.getState() == 0) {
                //已经申请，审核中
                ToastUtil.showLong(EditMemberTypeActivity.this, getString(R.string.type_auditing_tip));
                return;
            }
            //提交会员类别申请
            String name = et_nickname.getText().toString();
            String company = et_company.getText().toString();
            String position = et_position.getText().toString();

            // The picture is checked first, so a form missing several fields reports the missing
            // upload before the others.
            if (TextUtils.isEmpty(headImageUrl)) {
                ToastUtil.showShort(EditMemberTypeActivity.this, getString(R.string.upload_name_info));
                return;
            }

            if (TextUtils.isEmpty(name)) {
                ToastUtil.showLong(EditMemberTypeActivity.this, getString(R.string.name_null));
                return;
            }

            if (TextUtils.isEmpty(company)) {
                ToastUtil.showLong(EditMemberTypeActivity.this, getString(R.string.company_name_null));
                return;
            }

            if (TextUtils.isEmpty(position)) {
                ToastUtil.showLong(EditMemberTypeActivity.this, getString(R.string.position_null));
                return;
            }

            if (pickedMemberTypeList == null || pickedMemberTypeList.isEmpty()) {
                ToastUtil.showLong(EditMemberTypeActivity.this, getString(R.string.type_null));
                return;
            }

            // Each picked type contributes type_sid when set, otherwise sid. Types from a previous
            // application or the cached user carry type_sid; types picked in the dialog may carry
            // only sid. For example, picks with sid "a" (no type_sid) and type_sid "b" give
            // ["a","b"].
            List<String> typeSidList = new ArrayList<>();
            for (MemberType item : pickedMemberTypeList) {
                if (!HlpUtils.isEmpty(item.getType_sid())) {
                    typeSidList.add(item.getType_sid());
                } else {
                    typeSidList.add(item.getSid());
                }
            }
            Map<String, String> map = new HashMap<>();
            if (!HlpUtils.isEmpty(headImageUrl)) {
                map.put("files_json", headImageUrl);
            }
            map.put("member_sid",user.getMemberid());
            map.put("name", name);
            map.put("company", company);
            map.put("position", position);
            // The id list is sent as a JSON array string, for example ["a","b"], not as separate
            // parameters.
            map.put("new_type_sid", JSON.toJSONString(typeSidList));
            IDataCallback<Response<UserResp>> callback = new IDataCallback<Response<UserResp>>() {
                @Override
                public void onResponse(Response<UserResp> response) {
                    if(response.isSuccess()){
                        ToastUtil.showLong(EditMemberTypeActivity.this, getString(R.string.type_submit_tip));
                        // On a successful submit the screen closes. A server refusal shows the
                        // server message and keeps the form for correction.
                        finish();
                    } else {
                        ToastUtil.showShort(EditMemberTypeActivity.this, response.msg);
                    }
                }

                @Override
                public void onFailure(IFailure e) {
                    ToastUtil.showShort(EditMemberTypeActivity.this, e.getMessage());
                }
            };
            UserImpl<Response<UserResp>> sIUserRequest = new UserImpl<Response<UserResp>>(callback);
            sIUserRequest.memberTypeApply(map);
        }
    }

    private void showPickTypeDialog() {
        // The type list loads asynchronously, so the dialog cannot open before it arrives or after
        // that request failed; the list is then requested again.
        if (memberTypeList == null || memberTypeList.isEmpty()) {
            getMemberTypeList();
            ToastUtil.showLong(EditMemberTypeActivity.this, getString(R.string.type_list_null_tip));
            return;
        }
        PickMemberTypesDialog pickMemberTypesDialog = new PickMemberTypesDialog(EditMemberTypeActivity.this);
        pickMemberTypesDialog.setTitle(getString(R.string.pick_type_tip));
        // The current selection is passed in so the dialog can show it. The callback replaces the
        // whole selection and not just the added items.
        pickMemberTypesDialog.configDialog(true, pickedMemberTypeList, memberTypeList, new PickMemberTypesDialog.PickResult() {
            @Override
            public void picked(List<MemberType> list) {
                pickedMemberTypeList = list;
                // The label shows the picked names joined by commas, for example "A,B".
                StringBuffer sb = new StringBuffer();
                for (MemberType mt : pickedMemberTypeList) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(mt.getName());
                }
                typeText_textview.setText(sb.toString());
            }
        });
        pickMemberTypesDialog.show();
    }

    /**
     * 获取之前申请记录信息
     */
    private void getEditMemberType() {
        // The endpoint constant serves as both the URL and the request tag.
        String tag = ServerAddressUtil.S_GETLASTMEMBERTYPEAPPLY_URL;
        OkHttpUtils.post()
                .url(tag)
                .tag(tag)
                .addHeader("token", AppUtil.getInstance().getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is parsed as ResponseResp wrapping a single Member2TypeApply.
                        // Any status other than 200 only shows the server message, and the form
                        // then stays unfilled.
                        Type type = new TypeToken<ResponseResp<Member2TypeApply>>() {
                        }.getType();
                        ResponseResp<Member2TypeApply> resp = new Gson().fromJson(response, type);
                        if (resp.getStatus() == 200) {
                            // The field is set in the network callback but read in showApplyInfo,
                            // which is posted to the UI thread after this assignment.
                            member2TypeApply = resp.getData();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showApplyInfo();
                                }
                            });
                        } else {
                            ToastUtil.showShort(EditMemberTypeActivity.this, resp.getMsg());
                        }
                    }
                });

    }

    /**
     * The write panel becomes visible only here, so the form appears once both the type list and
     * the last application have loaded.
     */
    private void showApplyInfo() {
        ll_write_panel.setVisibility(View.VISIBLE);
        if (member2TypeApply != null) {
            String new_type_sid = member2TypeApply.getNew_type_sid();
            // new_type_sid is a comma-separated list of sids, each matched against the loaded type
            // list; sids not found are dropped. For example, "s1,s9" against a list holding only
            // s1 gives one picked type.
            String[] sids = new_type_sid.split(",");
            pickedMemberTypeList = new ArrayList<>();
            for (String sid : sids) {
                for (MemberType mt : memberTypeList) {
                    if (mt.getSid().equals(sid)) {
                        // Copying sid and name into type_sid and type_name lets submitApply resend
                        // these types through its type_sid branch.
                        mt.setType_sid(mt.getSid());
                        mt.setType_name(mt.getName());
                        pickedMemberTypeList.add(mt);
                        break;
                    }
                }
            }
            // The label shows the server's stored names, not names rebuilt from the matched types,
            // so it can list types that were dropped above.
            typeText_textview.setText(member2TypeApply.getNew_type_name());

            et_nickname.setText(member2TypeApply.getName());
            et_company.setText(member2TypeApply.getCompany());
            et_position.setText(member2TypeApply.getPosition());

            int state = member2TypeApply.getState();
            // Only states 1 and 3 change the screen. State 1 locks the whole form and the submit
            // button; state 3 only relabels the tip and button. Other states leave the defaults.
            switch (state){
                case 1:
                    tv_tip.setText(getString(R.string.state_auditing_apply));
                    tv_submit.setText(getString(R.string.state_auditing_apply));
                    tv_submit.setEnabled(false);
                    toggle2Disable();
                    break;
                case 3:
                    tv_tip.setText(getString(R.string.state_reject_reapply));
                    tv_submit.setText(getString(R.string.reapply));
                    break;
            }
            // The previous picture URL is reused, so a resubmission can go through without a new
            // upload.
            headImageUrl = member2TypeApply.getFiles_json();
            if (!TextUtils.isEmpty(headImageUrl)) {
                ViewUtil.loadImage(iv_avatar, headImageUrl);
            }
        } else {
            //新进入界面，从本地缓存获取登录人信息而来
            User user = AppUtil.getInstance().getUser();
            if(user != null){
                et_nickname.setText(user.getNickname());
                et_company.setText(user.getCompany());
                et_position.setText(user.getPosition());
                StringBuffer sb = new StringBuffer();
                if(user.getType_list() != null){
                    for (MemberType mt : user.getType_list()) {
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(mt.getType_name());
                    }
                }
                typeText_textview.setText(sb.toString());
                // The cached user's type list becomes the selection as is, so those items go
                // through submitApply's type_sid branch.
                pickedMemberTypeList = user.getType_list();
            }
        }
    }

    /**
     * Disables every input, the type pickers, the avatar and submit, and greys the button, so a
     * locked application cannot be edited.
     */
    private void toggle2Disable() {
        et_nickname.setEnabled(false);
        et_company.setEnabled(false);
        et_position.setEnabled(false);
        pickType_textView.setEnabled(false);
        typeText_textview.setEnabled(false);
        tv_submit.setBackgroundColor(Color.GRAY);
        iv_avatar.setEnabled(false);
    }

    private void getMemberTypeList() {
        String tag = ServerAddressUtil.S_GETMEMBERTYPELIST_URL;
        OkHttpUtils.post()
                .url(tag)
                .tag(tag)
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
                        // The body is parsed as a list response. On status 200 the list is stored
                        // and only then is the last application requested, because showApplyInfo
                        // needs it for matching.
                        ResponseListResp<MemberType> resp = new Gson().fromJson(response, type);
                        if (resp.getStatus() == 200) {
                            // If the server reports no data, this stays null, showPickTypeDialog
                            // treats the list as not loaded and requests it again, and the
                            // application chain may still run.
                            memberTypeList = (List<MemberType>) resp.getData();
                            getEditMemberType();
                        } else {
                            ToastUtil.showShort(EditMemberTypeActivity.this, resp.getMsg());
                        }
                    }
                });

    }

    @Override
    public void onSuccess(MvpParam param) {
        // The loading indicator is hidden before the base class handles the result.
        hideLoading();
        super.onSuccess(param);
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
    public void onCamera() {
        // Camera and album both write the crop result to a new temporary .jpg. mImageUri records
        // the last target.
        mImageUri = Uri.fromFile(getOutputFile());
        takePhoto.onPickFromCaptureWithCrop(mImageUri, getCropOptions());
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onAlbum() {
        mImageUri = Uri.fromFile(getOutputFile());
        takePhoto.onPickFromDocumentsWithCrop(mImageUri, getCropOptions());
    }

    /**
     * 使用TakePhoto第三方图片剪切功能，输出目录
     */
    private File getOutputFile() {
        return AppUtil.getInstance().getTempOutputFile(".jpg");
    }

    public void getQiNiuToken() {
        IDataCallback<Response<QiNiuTokenResp>> sIDataCallback = new IDataCallback<Response<QiNiuTokenResp>>() {
            @Override
            public void onResponse(Response<QiNiuTokenResp> responseBody) {
                // The token is stored only when the response and its data are present. Otherwise
                // the field stays null and the avatar dialog keeps refusing to open.
                if (responseBody != null && responseBody.getData() != null) {
                    tokenObj = responseBody.getData();
                    Log.i("getQiNiuToken", "getQiNiuToken received");
                }
            }

            @Override
            public void onFailure(IFailure failure) {
                Log.e("error", failure.getMessage());
            }
        };

        // The token is requested once, at start. If it fails, the only trace is the error log.
        new UserImpl<Response<QiNiuTokenResp>>(sIDataCallback).getAliTokenWithInfo();
    }

    @Override
    public void takeSuccess(TResult result) {
        LogUtil.debug(EditMemberTypeActivity.class, "takeSuccess：" + result.getImage().getOriginalPath());
        // The upload runs 10 ms later through a Handler, not directly inside the TakePhoto
        // callback.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The loading indicator is hidden on both upload success and error, so it cannot
                // stay on after a finished upload.
                showLoading();
                File file = new File(result.getImage().getOriginalPath());
                UploadAliyunOss.uploadFile(EditMemberTypeActivity.this, tokenObj, file, new UploadAliyunOss.OnStateListener() {
                    @Override
                    public void success(final String key) {
                        hideLoading();
                        // The public URL is the token's URL root, a slash and the returned key.
                        // For example, root "r" and key "k.jpg" give "r/k.jpg".
                        headImageUrl = tokenObj.getUrl_root() + "/" + key;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ViewUtil.loadImage(iv_avatar, headImageUrl);
                            }
                        });
                        //上传图片成功结束转菊花
                    }

                    @Override
                    public void error(String msg) {
                        hideLoading();
                        //上传图片失败结束转菊花
                    }
                });
            }
        }, 10);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtil.debug(EditMemberTypeActivity.class, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        LogUtil.debug(EditMemberTypeActivity.class, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of capture, pick and crop are passed to TakePhoto first, which then calls
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created lazily. The TakePhotoImpl is wrapped by TakePhotoInvocationHandler bound to this
     * activity, so its calls go through invoke for the permission check.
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
        // The permission result is mapped to a type and handed back with the saved invokeParam, so
        // the waiting TakePhoto call can continue or fail.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // When the check returns WAIT, the call is stored so it can resume once the user answers
        // the permission prompt.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        int height = 120;  //这里设置裁剪框高度
        int width = 160;   //这里设置裁剪框宽度
        // The aspect ratio is set from 160 by 120, a 4:3 crop box.
        builder.setAspectX(width).setAspectY(height);
        builder.setWithOwnCrop(true);//设置是否使用自带的裁剪工具
        return builder.create();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_edit_member_type;
    }
}
